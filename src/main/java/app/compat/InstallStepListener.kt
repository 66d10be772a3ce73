package app.compat

/** Marks a listener of the profile installer's steps. */
interface InstallStepListener
