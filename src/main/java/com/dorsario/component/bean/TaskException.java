package com.dorsario.component.bean;

/**
 * A task that ended without data to show; lists show their empty text for it instead of the
 * error view.
 */
public class TaskException extends Exception {
}
