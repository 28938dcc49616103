// Stand-in of Forge's FMLPaths: the game directory, set by the host.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    private Path path;

    public static void loadAbsolutePaths(Path gameDirectory) {
        GAMEDIR.path = gameDirectory.toAbsolutePath();
    }

    public Path get() {
        return path;
    }
}
