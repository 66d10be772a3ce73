/*
 * Eight constants; VALUE_NOT_SET marks a preference that holds none of the listed types.
 */
package app.datastore;

/**
 * Which kind of value a stored preference holds (DataStore's Value.ValueCase).
 */
public enum ValueKind {
    BOOLEAN, FLOAT, INTEGER, LONG, STRING, STRING_SET, DOUBLE, VALUE_NOT_SET;
}
