/*
 * Tests the plugin's projectile-hit handling. A partially mocked plugin is enabled once against a
 * real plugin manager on a mocked server. Synthetic hit events are then fired through that
 * manager, and the tests check which mocked player gets a level change. A helper builds each event
 * from three switches: the projectile kind given by its toString, the shooter's permission, and
 * whether the shooter is the nearby entity.
 */
package de.prinedor.XPlevel;

import static org.mockito.Mockito.*;

import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.BeforeClass;
import org.junit.Test;

public class XPlevelTest {

    private static SimplePluginManager manager;

    @BeforeClass
    public static void enable() {
        Server server = mock(Server.class);
        manager = new SimplePluginManager(server, null);
        doReturn(manager).when(server).getPluginManager();
        // CALLS_REAL_METHODS lets onEnable run for real, while the server, enabled state and
        // loader come from the stubs below.
        XPlevel plugin = mock(XPlevel.class, CALLS_REAL_METHODS);
        doReturn(server).when(plugin).getServer();
        doReturn(true).when(plugin).isEnabled();
        doReturn(new JavaPluginLoader(server)).when(plugin).getPluginLoader();
        plugin.onEnable();
    }

    private static Player throwBottle(String kind, boolean permitted, boolean near) {
        Player shooter = mock(Player.class);
        when(shooter.hasPermission("XPlevel")).thenReturn(permitted);
        // Level 4 is the starting point, so a granted level shows up as setLevel(5).
        when(shooter.getLevel()).thenReturn(4);
        Projectile thrown = mock(Projectile.class);
        when(thrown.toString()).thenReturn(kind);
        when(thrown.getShooter()).thenReturn(shooter);
        // When not near, the returned player is a separate mock, so the tests verify a player
        // other than the shooter.
        Player nearby = near ? shooter : mock(Player.class);
        doReturn(Arrays.asList(nearby)).when(thrown).getNearbyEntities(2, 2, 2);
        manager.callEvent(new ProjectileHitEvent(thrown));
        return nearby;
    }

    @Test
    public void bottleLandingNearShooterGivesLevel() {
        Player player = throwBottle("EntityThrownExpBottle", true, true);
        verify(player).setLevel(5);
        verify(player).setExp(0.0f);
    }

    @Test
    public void noLevelWithoutPermissionFarAwayOrForOtherProjectiles() {
        // Each call fires its own event, covering missing permission, a distant landing and a
        // non-bottle projectile.
        verify(throwBottle("EntityThrownExpBottle", false, true), never()).setLevel(anyInt());
        verify(throwBottle("EntityThrownExpBottle", true, false), never()).setLevel(anyInt());
        verify(throwBottle("EntitySnowball", true, true), never()).setLevel(anyInt());
    }
}
