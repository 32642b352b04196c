/*
 * Listens for projectile hits and rewards the thrower. This happens only when the shooter is a
 * player with the "XPlevel" permission, the projectile's toString() text equals the literal
 * checked below, and that player stands in the box around the landing point. The reward raises
 * their level by one and empties the progress bar.
 */
package de.prinedor.XPlevel;

import java.util.Collection;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ProjectileHithandler implements Listener {

    @EventHandler(priority = EventPriority.NORMAL)
    public void ProjectileHitevent(ProjectileHitEvent e) {

        // The shooter may be a non-player source or null; instanceof is false for both, so the
        // cast below cannot fail.
        if(e.getEntity().getShooter() instanceof Player) {
            Player shooter = (Player) e.getEntity().getShooter();
            if(shooter.hasPermission("XPlevel")) {
                    if(e.getEntity().toString().equals("EntityThrownExpBottle")){
                        // The shooter gains a full level if the bottle lands within 2 blocks of them
                        Collection<Entity> entitylist = (e.getEntity().getNearbyEntities(2, 2,2 ));
                        for(Entity entity : entitylist){
                            if(entity instanceof Player){
                                Player p = (Player)entity;
                                // Other players nearby are ignored, and break stops after the one
                                // match.
                                if(p.equals(shooter)){
                                    p.setLevel(p.getLevel()+1);
                                    // setExp is the bar fraction from 0 to 1, so level 5 at 0.7
                                    // becomes level 6 at 0.0.
                                    p.setExp(0.0f);
                                    break;
                                }
                            }
                        }
                    }else{
                        return;
                    }

            }

        }
    }

}
