// Stand-in for FML's IConfigSpec: a config's specification.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    void load(Path file);
}
