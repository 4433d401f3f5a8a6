// Stand-in for the host platform's global configuration: a value read from the settings file
// globalConfig/<category>.properties on the class path.
package org.fenlario.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GlobalConfig {
    private final String category;
    private final String name;

    public GlobalConfig(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String value() {
        Properties properties = new Properties();
        try (InputStream in = GlobalConfig.class.getResourceAsStream("/globalConfig/" + category + ".properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return System.getProperty(category + "." + name, properties.getProperty(name));
    }
}
