// Stand-in for Fabric Loader's FabricLoader: tells the mod the folder the game runs in.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Set by the game from its --gameDir argument; "run" by default. */
    private Path gameDir = Paths.get("run");

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getGameDir() { return gameDir; }

    public void setGameDir(Path gameDir) { this.gameDir = gameDir.toAbsolutePath(); }
}
