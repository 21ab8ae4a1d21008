/*
 * Bukkit plugin that lets players record a five-field text ID and show it to other players. On
 * enable it stores the static instance, creates the data folder and registers itself and
 * PlayerDataManager as event listeners; on disable it asks the manager to save all data. The
 * commands read and write the per-player keys "HasID" and "Profile" through PlayerDataManager.
 * setid creates the profile list once, changeid overwrites the entries of a named player's
 * existing list in place, and showidto sends the sender's list to another online player.
 */
package vb.$citizenid;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {

	public void onEnable() {
		// getInstance returns this field, so createResourceFile only works once onEnable has run.
		instance = this;
		getDataFolder().mkdir();
		Bukkit.getServer().getPluginManager().registerEvents(this,this);
		try {
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&3--+----------------------+--&3"));
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&4CitizenID by ExampleAuthor started"));
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&3--+----------------------+--&3"));
		} catch(Exception e) {
			e.printStackTrace();
		}
		// The banner is wrapped in its own try, so a failure while printing it does not stop this
		// registration.
		Bukkit.getServer().getPluginManager().registerEvents(PlayerDataManager.getInstance(),this);
	}

	public void onDisable() {
		PlayerDataManager.getInstance().saveAllData();
	}

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] commandArgs) {
		// The first argument names the player whose profile is edited, and arguments two to six
		// fill slots 0 to 4, with null for any missing one. Each set fetches the list again and
		// changes it in place, so that player must already hold a list of at least five entries.
		// Otherwise the resulting exception is caught and printed below.
		if (command.getName().equalsIgnoreCase("changeid")) {
			try {
				if (checkEquals(PlayerDataManager.getInstance().getData(Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null),"HasID"),true)) {
					((List) PlayerDataManager.getInstance().getData(Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null),"Profile")).set(0,commandArgs.length > 1 ? commandArgs[1] : null);
					((List) PlayerDataManager.getInstance().getData(Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null),"Profile")).set(1,commandArgs.length > 2 ? commandArgs[2] : null);
					((List) PlayerDataManager.getInstance().getData(Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null),"Profile")).set(2,commandArgs.length > 3 ? commandArgs[3] : null);
					((List) PlayerDataManager.getInstance().getData(Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null),"Profile")).set(3,commandArgs.length > 4 ? commandArgs[4] : null);
					((List) PlayerDataManager.getInstance().getData(Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null),"Profile")).set(4,commandArgs.length > 5 ? commandArgs[5] : null);
					// HasID is written for the sender, and the cast fails for a non-player sender.
					PlayerDataManager.getInstance().setData((Player) commandSender,"HasID",true);
					commandSender.sendMessage("You made your ID");
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if (command.getName().equalsIgnoreCase("showidto")) {
			try {
				if (Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null) != null && Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null).isOnline()) {
					
				// The sender's profile becomes a String array, and sendMessage sends one chat line
				// per entry.
				Bukkit.getPlayer(commandArgs.length > 0 ? commandArgs[0] : null).sendMessage((String[]) ((Collection)PlayerDataManager.getInstance().getData((Player) commandSender,"Profile")).toArray(new String[0]));
				} else {
						commandSender.sendMessage("§cPlayer offline");
						}
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if (command.getName().equalsIgnoreCase("setid")) {
			try {
				// checkEquals compares numerically only when both values are Numbers, so a stored
				// 1.0 does not match Boolean true here.
				if (!checkEquals(PlayerDataManager.getInstance().getData((Player) commandSender,"HasID"),true)) {
					// Exactly five slots are always stored, with null where an argument is absent,
					// which gives changeid the five indexes it sets.
					PlayerDataManager.getInstance().setData((Player) commandSender,"Profile",new ArrayList(Arrays.asList(commandArgs.length > 0 ? commandArgs[0] : null,commandArgs.length > 1 ? commandArgs[1] : null,commandArgs.length > 2 ? commandArgs[2] : null,commandArgs.length > 3 ? commandArgs[3] : null,commandArgs.length > 4 ? commandArgs[4] : null)));
					PlayerDataManager.getInstance().setData((Player) commandSender,"HasID",true);
					commandSender.sendMessage("You made your ID");
				} else {
						commandSender.sendMessage("You have your ID");
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
			return true;
		}
		// Returning true for any command stops Bukkit from printing a usage message.
		return true;
	}

	static public void procedure(String method,List args) throws Exception {
	}

	static public Object function(String method,List args) throws Exception {
		return null;
	}

	/**
	 * A List comes back as the same object. An array such as int[]{1,2} is read element by element
	 * through reflection into [1, 2]. A null argument throws at getClass because instanceof is
	 * false for null.
	 */
	static public List createList( Object obj ) {
		if ( obj instanceof List ) {
			return (List)obj;
		}
		List list = new ArrayList();
		if ( obj.getClass().isArray() ) {
			int i = 0;
			int n = Array.getLength( obj );
			while ( i != n ) {
				list.add( Array.get( obj,i ) );
				i ++;
			}
			return list;
		}
		if ( obj instanceof Collection ) {
			list.addAll( (Collection)obj );
		} else {
			if ( obj instanceof Iterator ) {
				( (Iterator)obj ).forEachRemaining( list::add );
			} else {
				list.add( obj );
			}
		}
		return list;
	}

	/**
	 * The bundled resource is copied only when the target is missing, so later edits in the data
	 * folder are kept.
	 */
	static public void createResourceFile(String path) {
		Path p = getInstance().getDataFolder().toPath().resolve( path );
		if ( Files.notExists( p ) ) {
			try(
				InputStream is = PluginMain.class.getResourceAsStream( "/" + path );
			) {
				Files.createDirectories( p.getParent() );
				Files.copy( is,p );
			} catch ( IOException e ) {
				e.printStackTrace();
			}
		}
	}

	static private PluginMain instance;

	static public PluginMain getInstance() {
		return instance;
	}

	@EventHandler( priority = EventPriority.NORMAL )

	public void onPlayerJoin(PlayerJoinEvent event) throws Exception {
		// hasPlayedBefore is false only on a player's first join.
		if (!event.getPlayer().hasPlayedBefore()) {
			event.getPlayer().sendMessage("Set your ID /setid <Name> <Surname> <Date of birth> <Height> <Sex>");
			PlayerDataManager.getInstance().setData(event.getPlayer(),"HasID",1.0);
		}
	}

	/**
	 * An Integer 1 and a Double 1.0 give true through doubleValue. A null on either side gives
	 * false.
	 */
	static public boolean checkEquals(Object a,Object b) {
		if ( a == null || b == null ) {
			return false;
		}
		if ( a instanceof Number && b instanceof Number ) {
			return ( (Number)a).doubleValue() == ( (Number)b).doubleValue();
		}
		return a.equals( b );
	}

}
