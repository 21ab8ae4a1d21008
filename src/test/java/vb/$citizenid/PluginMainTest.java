/*
 * Tests the plugin end to end by running the stub Server in a child JVM that shares this
 * classpath, feeding it typed lines and checking what it prints; PluginMain's static helpers are
 * also called directly. Each test gets a fresh temporary world folder, and a test that starts the
 * server twice reuses that folder to check what survives a restart.
 */
package vb.$citizenid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginMainTest {

	static private final String SETID = "Ann /setid Ann Lee 1990 170 F";

	@Rule
	public TemporaryFolder world = new TemporaryFolder();

	/**
	 * Closing the child's stdin ends the server's read loop so onDisable runs, and then the
	 * child's whole output is returned as UTF-8 text.
	 */
	private String start(String... lines) throws Exception {
		Process server = new ProcessBuilder( "java","-Dfile.encoding=UTF-8","-cp",System.getProperty( "java.class.path" ),"org.bukkit.Server",world.getRoot().getPath() ).start();
		server.getOutputStream().write( String.join( "\n",lines ).getBytes() );
		server.getOutputStream().close();
		return new String( server.getInputStream().readAllBytes(),"UTF-8" );
	}

	@Test
	public void enablingMakesTheDataFolderAndShowsTheBanner() throws Exception {
		assertTrue( start().startsWith( "§3--+----------------------+--§3\n§4CitizenID by ExampleAuthor started\n" ) );
		assertTrue( new File( world.getRoot(),"plugins/CitizenID" ).isDirectory() );
	}

	@Test
	public void firstJoinAsksForTheIDAndSetidMakesItOnce() throws Exception {
		// Because the players/Bob folder exists beforehand, the stub treats Bob as having played
		// before, so the expected output holds only one ID prompt, for Ann.
		world.newFolder( "players","Bob" );
		assertTrue( start( "join Ann",SETID,SETID,"join Bob","Bob /setid Bob Roe 1980 180 M" ).endsWith( "Set your ID /setid <Name> <Surname> <Date of birth> <Height> <Sex>\n[to Ann] You made your ID\n[to Ann] You have your ID\n[to Bob] You made your ID\n" ) );
	}

	@Test
	public void showidtoSendsTheFieldsToAnOnlinePlayer() throws Exception {
		String out = start( "join Ann",SETID,"join Bob","Ann /showidto Bob","Ann /showidto Cid" );
		assertTrue( out.endsWith( "[to Bob] Ann\n[to Bob] Lee\n[to Bob] 1990\n[to Bob] 170\n[to Bob] F\n[to Ann] §cPlayer offline\n" ) );
	}

	@Test
	public void changeidChangesTheFieldsThatAreKeptAcrossARestart() throws Exception {
		start( "join Ann",SETID,"join Bob","Bob /changeid Ann Ann Kim 1999 160 M" );
		// The world folder is kept from the first run, so Ann now counts as played before and her
		// changed fields must come from saved data.
		String out = start( "join Ann","Ann /showidto Ann" );
		assertFalse( out.contains( "Set your ID" ) );
		assertTrue( out.endsWith( "[to Ann] Kim\n[to Ann] 1999\n[to Ann] 160\n[to Ann] M\n" ) );
	}

	@Test
	public void createListAndCheckEquals() {
		assertEquals( Arrays.asList( 1,2 ),PluginMain.createList( new int[] { 1,2 } ) );
		assertEquals( Arrays.asList( "a" ),PluginMain.createList( List.of( "a" ).iterator() ) );
		assertTrue( PluginMain.checkEquals( 1,1.0 ) );
		assertFalse( PluginMain.checkEquals( true,1.0 ) );
		assertFalse( PluginMain.checkEquals( null,null ) );
	}

	@Test
	public void createResourceFileCopiesIntoTheDataFolder() throws Exception {
		// With empty stdin, Server.main enables the plugin, disables it and returns, which leaves
		// Bukkit.server set in this JVM for createResourceFile.
		System.setIn( new ByteArrayInputStream( new byte[0] ) );
		Server.main( new String[] { world.getRoot().getPath() } );
		PluginMain.createResourceFile( "plugin.yml" );
		assertTrue( Files.readString( world.getRoot().toPath().resolve( "plugins/CitizenID/plugin.yml" ) ).contains( "vb.$citizenid.PluginMain" ) );
	}

}
