// Stand-in for the Bukkit API chat colours.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	static public String translateAlternateColorCodes(char altColorChar,String textToTranslate) {
		return textToTranslate.replaceAll( Pattern.quote( String.valueOf( altColorChar ) ) + "(?=[0-9a-fk-orA-FK-OR])","§" );
	}

}
