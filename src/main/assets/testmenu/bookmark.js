// Placeholder: the first commit does not hold this script, which CrxInstaller.buildXpi copies into every
// converted Chrome extension and lists first among its background scripts. It does nothing here.
