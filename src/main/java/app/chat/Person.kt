package app.chat

/**
 * A person whose state the device screen may observe.
 */
class Person
