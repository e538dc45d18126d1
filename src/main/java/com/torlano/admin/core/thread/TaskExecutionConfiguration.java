/*
 * Supplies default task-execution beans: a TaskDecorator built from MdcTaskDecorator, and a
 * customizer that sets each customized executor's rejection policy; each is skipped when the
 * context already has a bean of that type.
 */
package com.torlano.admin.core.thread;

import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.task.TaskExecutorCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.TaskDecorator;

/**
 * With proxyBeanMethods false, calling a bean method directly creates a new instance instead of
 * returning the registered bean.
 */
@Configuration(proxyBeanMethods = false)
public class TaskExecutionConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public TaskDecorator mdcTaskDecorator() {
        return new MdcTaskDecorator();
    }

    /**
     * Rejected tasks are run in the submitting thread instead of being dropped.
     */
    @Bean
    @ConditionalOnMissingBean
    public TaskExecutorCustomizer taskExecutorCustomizerExtend() {
        return executor -> executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
    }

}
