/*
 * Wraps the annotation processor's Messager so every note carries a fixed prefix.
 */
package com.rental.compiler.utils;

import javax.annotation.processing.Messager;
import javax.tools.Diagnostic;

/**
 * The processor's log: notes go to the compiler's messager.
 */
public class Log {
    private static final String PREFIX = "ResourceProcessor::";

    private final Messager messager;

    private Log(Messager messager) {
        this.messager = messager;
    }

    public static Log newLog(Messager messager) {
        return new Log(messager);
    }

    /**
     * Emits a NOTE, which does not fail the build; i("start") prints "ResourceProcessor::start".
     */
    public void i(String info) {
        messager.printMessage(Diagnostic.Kind.NOTE, PREFIX + info);
    }
}
