package app.datastore

/**
 * A preferences store declared by name; its file is "<name>.preferences_pb".
 */
class PreferencesStoreHolder(val name: String)
