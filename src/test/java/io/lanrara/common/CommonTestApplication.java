package io.lanrara.common;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The library's start as a caller loads it: every bean of both packages.
 */
@SpringBootApplication(scanBasePackages = {"io.lanrara.common", "org.dalnovan"})
public class CommonTestApplication {
}
