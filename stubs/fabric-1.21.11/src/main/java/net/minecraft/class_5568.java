// Stand-in for Minecraft 1.21.11's EntityAccess (class_5568): plain, for running the mod here.
package net.minecraft;

import java.util.UUID;

public interface class_5568 {
    int method_5628();

    UUID method_5667();
}
