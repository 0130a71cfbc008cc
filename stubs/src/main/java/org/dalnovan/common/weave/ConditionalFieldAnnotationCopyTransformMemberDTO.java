// Stand-in for the framework's conditional field-annotation copy transformer entry (the project registers none).
package org.dalnovan.common.weave;

public class ConditionalFieldAnnotationCopyTransformMemberDTO {
}
