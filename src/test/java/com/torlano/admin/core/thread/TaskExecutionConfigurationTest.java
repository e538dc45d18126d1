/*
 * Starts an auto-configured application context and checks its thread pool executor in two ways: a
 * value put in the MDC before submitting is visible inside the task on the worker thread, and the
 * pool's rejection handler runs rejected tasks on the calling thread.
 */
package com.torlano.admin.core.thread;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@EnableAutoConfiguration
class TaskExecutionConfigurationTest {

    @Test
    void copiesMdcAndRunsRejectedInCaller() throws Exception {
        try (var context = SpringApplication.run(TaskExecutionConfigurationTest.class)) {
            var executor = context.getBean(ThreadPoolTaskExecutor.class);
            MDC.put("user", "alice");
            // Waiting on the future brings the value the worker read back to this thread, so the
            // assertion compares what the task actually saw.
            assertThat(executor.submit(() -> MDC.get("user")).get()).isEqualTo("alice");
            assertThat(executor.getThreadPoolExecutor().getRejectedExecutionHandler())
                    .isInstanceOf(ThreadPoolExecutor.CallerRunsPolicy.class);
        }
    }

}
