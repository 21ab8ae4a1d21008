/*
 * Keeps per-player values in one in-memory map, keyed by the player's UUID, a dot and a key name.
 * The lazily created singleton reads that map once from playerdata.ser in PluginMain's data
 * folder, and setData changes only memory until saveAllData rewrites the whole file.
 */
package vb.$citizenid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PlayerDataManager implements Listener {

	static private PlayerDataManager instance;

	private final File file = new File( PluginMain.getInstance().getDataFolder(),"playerdata.ser" );
	private HashMap<String,Object> data = new HashMap<>();

	private PlayerDataManager() {
		if ( file.exists() ) {
			try(
				ObjectInputStream in = new ObjectInputStream( new FileInputStream( file ) );
			) {
				// If the file cannot be read or cast, the error is printed and the map stays
				// empty.
				data = (HashMap) in.readObject();
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}

	static public PlayerDataManager getInstance() {
		if ( instance == null ) {
			instance = new PlayerDataManager();
		}
		return instance;
	}

	public Object getData(Player player,String key) {
		return data.get( player.getUniqueId() + "." + key );
	}

	public void setData(Player player,String key,Object value) {
		data.put( player.getUniqueId() + "." + key,value );
	}

	public void saveAllData() {
		try(
			ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( file ) );
		) {
			out.writeObject( data );
		} catch ( IOException e ) {
			e.printStackTrace();
		}
	}

}
