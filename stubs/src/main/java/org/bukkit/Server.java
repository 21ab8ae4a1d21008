// Stand-in for a Minecraft server: runs the plugin of plugin.yml on typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public File pluginFolder;
	final Map<String,Player> players = new HashMap<>();
	private final Map<Method,Listener> handlers = new HashMap<>();

	static public void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.server = server;
		Map<String,String> plugin = new HashMap<>();
		new BufferedReader( new InputStreamReader( Server.class.getResourceAsStream( "/plugin.yml" ) ) ).lines().forEach( line -> {
			String[] pair = line.trim().split( ":",2 );
			plugin.put( ( line.startsWith( " " ) ? "/" : "" ) + pair[0],pair[1].trim() );
		} );
		File folder = new File( args[0] );
		server.pluginFolder = new File( folder,"plugins/" + plugin.get( "name" ) );
		server.pluginFolder.getParentFile().mkdirs();
		JavaPlugin main = (JavaPlugin) Class.forName( plugin.get( "main" ) ).getDeclaredConstructor().newInstance();
		main.onEnable();
		BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
		for ( String line; ( line = in.readLine() ) != null; ) {
			String[] words = line.trim().split( " +" );
			Player player = server.players.get( words[0] );
			if ( words[0].equals( "join" ) && words.length == 2 ) {
				// Played-before is true when players/<name> already existed.
				player = new Player( words[1],!new File( folder,"players/" + words[1] ).mkdirs() );
				server.players.put( words[1],player );
				for ( Map.Entry<Method,Listener> handler : server.handlers.entrySet() ) {
					if ( handler.getKey().getParameterTypes()[0].isAssignableFrom( PlayerJoinEvent.class ) ) {
						handler.getKey().invoke( handler.getValue(),new PlayerJoinEvent( player ) );
					}
				}
			} else if ( player != null && words.length > 1 && words[1].startsWith( "/" ) && plugin.containsKey( words[1] ) ) {
				String label = words[1].substring( 1 );
				main.onCommand( player,new Command( label ),label,Arrays.copyOfRange( words,2,words.length ) );
			} else {
				System.out.println( "Unknown command" );
			}
		}
		main.onDisable();
	}

	/**
	 * Returns the server itself; Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, and handlers are keyed by method, so a second listener of
	 * the same class replaces the first.
	 */
	public void registerEvents(Listener listener,JavaPlugin plugin) {
		for ( Method method : listener.getClass().getMethods() ) {
			if ( method.isAnnotationPresent( EventHandler.class ) ) {
				handlers.put( method,listener );
			}
		}
	}

}
