// Stand-in for the framework's conditional direct-copy transformer entry (the project registers none).
package org.dalnovan.common.weave;

public class ConditionalDirectCopyTransformMemberDto {
}
