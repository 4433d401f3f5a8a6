// Stand-in for the host platform's licence manager: only the context of a licence update, which carries the
// content of the uploaded activation package.
package org.fenlario.license;

public class LicenseManagerImpl {
    public static class UpdateLicenseContext {
        private final String license;

        public UpdateLicenseContext(String license) {
            this.license = license;
        }

        public String getLicense() {
            return license;
        }
    }
}
