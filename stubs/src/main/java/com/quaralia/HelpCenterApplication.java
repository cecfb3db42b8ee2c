package com.quaralia;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for the platform's start: creates every action and service under com.quaralia.
 */
@SpringBootApplication
public class HelpCenterApplication
{
    public static void main(String[] args) {
        SpringApplication.run(HelpCenterApplication.class, args);
    }
}
