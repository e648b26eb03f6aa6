// Stand-in for the Architectury API's Platform: the folders of the game the host was started with.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    /**
     * The game directory, as the game's --gameDir gives it; the working directory by default.
     */
    private static Path gameFolder = Path.of("");

    private Platform() {
    }

    public static void setGameFolder(Path folder) {
        gameFolder = folder;
    }

    public static Path getConfigFolder() {
        return gameFolder.resolve("config");
    }
}
