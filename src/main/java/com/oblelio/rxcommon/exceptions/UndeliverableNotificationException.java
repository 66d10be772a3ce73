/*
 * Unchecked exception with no message or fields; callers can tell it apart only by its type.
 */
package com.oblelio.rxcommon.exceptions;

public final class UndeliverableNotificationException extends RuntimeException {
}
