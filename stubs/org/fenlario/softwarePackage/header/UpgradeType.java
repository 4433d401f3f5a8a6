// Stand-in for the host platform's kinds of software package upgrade.
package org.fenlario.softwarePackage.header;

public enum UpgradeType {
    Upgrade, Reexecute
}
