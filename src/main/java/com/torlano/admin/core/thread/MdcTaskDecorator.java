/*
 * Makes each task run on its worker thread under the MDC map captured when the task was submitted.
 */
package com.torlano.admin.core.thread;

import java.util.Map;

import org.slf4j.MDC;
import org.springframework.core.task.TaskDecorator;

public class MdcTaskDecorator implements TaskDecorator {

    @Override
    public Runnable decorate(Runnable runnable) {
        Map<String, String> context = MDC.getCopyOfContextMap();
        return () -> {
            Map<String, String> previous = MDC.getCopyOfContextMap();
            MDC.setContextMap(context);
            try {
                runnable.run();
            } finally {
                // Restores the worker's prior map even if the task throws, keeping the submitter's
                // entries out of later tasks on that thread.
                MDC.setContextMap(previous);
            }
        };
    }

}
