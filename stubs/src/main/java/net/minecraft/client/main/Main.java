// Stand-in for Minecraft 1.16.5's launcher main class: reads --gameDir and --username, then runs
// the game until it is told to stop or its window closes. --cosmeticsServer <folder> first starts
// the stand-in cosmetics server (standin.CosmeticsServer) on that folder and points the mod's
// astrion.cosmetics setting at it.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Paths;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import standin.CosmeticsServer;

public final class Main {

    private Main() {}

    public static void main(String[] args) throws IOException {
        String username = "Player";
        // Only these three options are read and all others are skipped; Minecraft's own Main
        // requires --accessToken and --version.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) FabricLoader.getInstance().setGameDir(Paths.get(args[i + 1]));
            if (args[i].equals("--username")) username = args[i + 1];
            if (args[i].equals("--cosmeticsServer")) System.setProperty("astrion.cosmetics", CosmeticsServer.start(Paths.get(args[i + 1])).url());
        }
        FabricLoader.getInstance().getGameDir().toFile().mkdirs();
        new class_310(username).method_1514();
        System.exit(0);
    }
}
