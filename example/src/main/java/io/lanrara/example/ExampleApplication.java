package io.lanrara.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the library with the caller's parts of this example.
 */
@SpringBootApplication(scanBasePackages = {"io.lanrara.common", "org.dalnovan", "io.lanrara.example"})
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
