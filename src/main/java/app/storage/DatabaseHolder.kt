package app.storage

import schema.Database

/**
 * The opened app database, as Koin gives it to the message and user stores.
 */
class DatabaseHolder(@JvmField val database: Database?)
