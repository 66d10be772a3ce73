package appstate

/**
 * The host that the shared AppState runs in: the Application.
 */
interface Platform
