/*
 * Plugin entry point that registers the projectile-hit listener when the plugin is enabled, so the
 * level reward runs, then prints a startup message.
 */
package de.prinedor.XPlevel;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public final class XPlevel extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new ProjectileHithandler(),this);

        System.out.print("XPlevel aktiviert");
    }

}
