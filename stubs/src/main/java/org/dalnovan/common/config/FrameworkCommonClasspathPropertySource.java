// Stand-in for the framework's classpath property source marker: names a classpath folder of property files.
package org.dalnovan.common.config;

public interface FrameworkCommonClasspathPropertySource {

    String getClasspathFolder();
}
