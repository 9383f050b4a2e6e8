/*
 * End-to-end tests of the empire plug-in: each test starts a server on a fresh temporary folder,
 * types console lines through run, and checks the printed replies, the inventory counts and the
 * YAML files the plug-in writes. The helpers share one server field and one output buffer, so
 * start must come before run, diamonds or stop. A restart is stop followed by start, and only what
 * the plug-in saved to its files carries over.
 */
package jason31416.simpleland;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test loads the plug-in from target/classes through the stand-in server and types console
 * lines; a restart is a new server, which loads the plug-in afresh.
 */
public class simplelandTest {
	/**
	 * JUnit gives every test a new empty folder, so empires, lands and config never leak between
	 * tests.
	 */
	@TempDir File dir;
	server s;
	final ByteArrayOutputStream buf=new ByteArrayOutputStream();

	void start() throws Exception{
		// Console and players all print to this autoflushing stream, so buf holds each line as
		// soon as it is sent; the new server also becomes the one the static Bukkit calls reach.
		s=new server(new File("target/classes"),dir,new PrintStream(buf,true,StandardCharsets.UTF_8));
	}
	// What the lines printed.
	String run(String... lines){
		// Dropping earlier output means the result covers only these lines, so an assertion cannot
		// pass on an older message.
		buf.reset();
		for(String l:lines)s.line(l);
		return buf.toString(StandardCharsets.UTF_8);
	}
	int diamonds(String player){
		int n=0;
		// Counts every item of any type, which equals the diamonds because tests only give
		// DIAMOND; a player never mentioned is created with empty slots and counts 0.
		for(ItemStack i:s.player(player).getInventory().getContents())if(i!=null)n+=i.getAmount();
		return n;
	}
	File file(String name){
		// Matches the server's data folder plugins/<name> only while plugin.yml names the plug-in
		// simpleland.
		return new File(dir,"plugins/simpleland/"+name);
	}
	FileConfiguration yml(String name){
		return YamlConfiguration.loadConfiguration(file(name));
	}
	// alice leads Foo, which bob joined.
	void fooWithBob() throws Exception{
		start();
		// The 10 diamonds pay exactly for create, leaving alice none; public must be set first,
		// since joinIsForPublicEmpiresOnly shows a new empire refuses joins.
		run("alice give DIAMOND 10","alice /e create Foo","alice /e set public true","bob /e join Foo");
	}

	@Test
	void restartKeepsEmpiresMembersLevelsSettingsAndLand() throws Exception{
		fooWithBob();
		assertTrue(file("config.yml").exists()&&file("lands.yml").exists()&&file("empire.yml").exists());
		run("alice give DIAMOND 1","alice /e claim","alice /e level bob 3");
		// onDisable runs here, and the next start loads the plug-in classes anew, so later checks
		// see only saved state.
		s.stop();
		start();
		// dave needs 11 diamonds, 10 to create and 1 to claim, and stands at the default 0 64 0,
		// inside chunk (0,0) that Foo claimed before the restart.
		String out=run("bob /e query","carol /e join Foo","bob /e set public false","dave give DIAMOND 11","dave /e create Bar","dave /e claim");
		assertTrue(out.contains("[bob] §eYou are in the empire Foo"));
		assertTrue(out.contains("[carol] §aSuccessfully joined the empire Foo!"));
		assertTrue(out.contains("[bob] §aSuccessfully set public to false!"));
		assertTrue(out.contains("[dave] §cchunk (0,0) is already claimed"));
		run("alice /e remove");
		// Read without stopping, so this expects the removal already written to lands.yml; a
		// missing key yields the default "".
		assertEquals("",yml("lands.yml").getString("0,0",""));
	}
	@Test
	void createTakesDiamondsAcrossStacksAndMakesTheCreatorLeader() throws Exception{
		start();
		// The stacks sit in slots 0, 1 and 2; taking 10 of 13 has to span stacks, leaving 3.
		String out=run("alice give DIAMOND 5","alice give DIAMOND 5","alice give DIAMOND 3","alice /e create Foo","alice /e query");
		assertTrue(out.contains("[alice] §aSuccessfully created empire Foo!"));
		assertTrue(out.contains("[alice] §eYou are in the empire Foo"));
		assertEquals(3,diamonds("alice"));
		s.stop();
		assertEquals(4,yml("empire.yml").getInt("Foo.members.alice"));
	}
	@Test
	void createRefusalsTakeNoDiamonds() throws Exception{
		start();
		// alice has 9 of 10; bare create prints the usage; ABCDEFGHIJK has 11 characters and
		// ABCDEFGHIJ 10; a dot would nest the name across the dotted paths of the YAML files.
		String out=run("alice give DIAMOND 9","alice /e create","alice /e create Foo","bob give DIAMOND 30","bob /e create ABCDEFGHIJK",
				"bob /e create a.b","bob /e create ABCDEFGHIJ","carol give DIAMOND 10","carol /e create ABCDEFGHIJ","bob /e create Bar");
		assertTrue(out.contains("[alice] /e <create"));
		assertTrue(out.contains("[alice] §cYou need 10 diamonds to do that!"));
		assertTrue(out.contains("[bob] §cEmpire name only can contain 1~10 character!"));
		assertTrue(out.contains("[bob] §cEmpire name can't contain '.'!"));
		assertTrue(out.contains("[bob] §aSuccessfully created empire ABCDEFGHIJ!"));
		assertTrue(out.contains("[carol] §cAn empire with this name already exists!"));
		assertTrue(out.contains("[bob] §cYou are already in an empire!"));
		// Only bob's one success is paid: 30 minus 10 leaves 20, and every refusal leaves its
		// balance whole.
		assertEquals(9,diamonds("alice"));
		assertEquals(20,diamonds("bob"));
		assertEquals(10,diamonds("carol"));
	}
	@Test
	void removeIsTheLeadersAndFreesMembersAndLand() throws Exception{
		fooWithBob();
		// After alice's removal, bob with 11 diamonds can found Bar and claim (0,0) again, proving
		// the chunk was freed.
		String out=run("alice give DIAMOND 1","alice /e claim","bob /e remove","alice /e remove","bob /e query","bob give DIAMOND 11","bob /e create Bar","bob /e claim");
		assertTrue(out.contains("[bob] §cYou don't have permission to do that, use /e leave"));
		assertTrue(out.contains("[alice] §eSuccessfully removed empire Foo!"));
		assertTrue(out.contains("[bob] §eYou are not in any empire!"));
		assertTrue(out.contains("[bob] §aSuccessfully claimed chunk (0,0)"));
	}
	@Test
	void claimChargesAndIsRefusedOutsideAnEmpireOnClaimedLandAndWithoutDiamonds() throws Exception{
		start();
		// The move to x 16 enters chunk (1,0), since floorDiv(16,16) is 1, so the last claim fails
		// on cost rather than ownership.
		String out=run("alice /e claim","alice give DIAMOND 11","alice /e create Foo","alice /e claim","alice /e claim","alice move 16 64 0","alice /e claim");
		assertTrue(out.contains("[alice] §cYou are not in any empire!"));
		assertTrue(out.contains("[alice] §aSuccessfully claimed chunk (0,0), this costs you 1 diamond!"));
		assertTrue(out.contains("[alice] §cchunk (0,0) is already claimed by an empire!"));
		assertTrue(out.contains("[alice] §cYou need 1 diamonds to do that!"));
		assertEquals(0,diamonds("alice"));
		s.stop();
		// lands.yml keys chunks as "x,z" to an empire name, and the empire lists the same keys
		// under lands.
		assertEquals("Foo",yml("lands.yml").getString("0,0",""));
		assertEquals(List.of("0,0"),yml("empire.yml").getStringList("Foo.lands"));
	}
	@Test
	void levelStaysBelowOwnAndAtLeastOneForMembersOnly() throws Exception{
		fooWithBob();
		// Joiners start at level 1 and the leader has 4; bob is raised to 3, then may set carol
		// only below 3, so 2, while carol at 2 may set nobody.
		String out=run("carol /e join Foo","alice /e level bob 4","alice /e level bob 0","alice /e level dave 2","alice /e level bob 3",
				"bob /e level carol 3","bob /e level carol 2","bob /e level alice 1","carol /e level carol 1");
		assertTrue(out.contains("[alice] §cYou cannot give other people the same or higher level"));
		assertTrue(out.contains("[alice] §ca number lower than 1 is not a valid level!"));
		assertTrue(out.contains("[alice] §cThis player is not in your empire!"));
		assertTrue(out.contains("[bob] §cYou cannot give other people the same or higher level"));
		assertTrue(out.contains("[bob] §cYou cannot change the leader's level!"));
		assertTrue(out.contains("[carol] §cYou don't have permission to do that"));
		s.stop();
		assertEquals(4,yml("empire.yml").getInt("Foo.members.alice"));
		assertEquals(3,yml("empire.yml").getInt("Foo.members.bob"));
		assertEquals(2,yml("empire.yml").getInt("Foo.members.carol"));
	}
	@Test
	void giveHandsLeadershipToAMember() throws Exception{
		fooWithBob();
		// The successful give swaps the levels, bob 4 and alice 3, so alice then lacks the right
		// to kick.
		String out=run("bob /e give alice","alice /e give carol","alice /e give bob","alice /e kick bob");
		assertTrue(out.contains("[bob] §cYou are not the leader of this empire!"));
		assertTrue(out.contains("[alice] §cThis player is not in your empire!"));
		assertTrue(out.contains("[alice] §cYou don't have permission to do this!"));
		s.stop();
		assertEquals(4,yml("empire.yml").getInt("Foo.members.bob"));
		assertEquals(3,yml("empire.yml").getInt("Foo.members.alice"));
	}
	@Test
	void leaveIsForMembersOnly() throws Exception{
		fooWithBob();
		String out=run("alice /e leave","bob /e leave","bob /e query");
		assertTrue(out.contains("[alice] §cYou are the leader of this empire, you need to use /e remove"));
		assertTrue(out.contains("[bob] §aSuccessfully leaved the empire!"));
		assertTrue(out.contains("[bob] §eYou are not in any empire!"));
	}
	@Test
	void kickIsTheLeaders() throws Exception{
		fooWithBob();
		String out=run("bob /e kick alice","alice /e kick carol","alice /e kick bob","bob /e query");
		assertTrue(out.contains("[bob] §cYou don't have permission to do this!"));
		assertTrue(out.contains("[alice] §cThis player is not in your empire!"));
		assertTrue(out.contains("[alice] §aSuccessfully kicked bob out of the empire!"));
		assertTrue(out.contains("[bob] §eYou are not in any empire!"));
	}
	@Test
	void setPublicTakesTrueOrFalseFromLevelsThreeAndFour() throws Exception{
		fooWithBob();
		// Lowering bob to 2 is what makes his set refused.
		String out=run("alice /e set public maybe","alice /e set ?","alice /e level bob 2","bob /e set public false","alice /e set public false");
		assertTrue(out.contains("[alice] §cthe 3rd arg. can only be 'true' or 'false'!"));
		assertTrue(out.contains("[alice] §eall possible element:"));
		assertTrue(out.contains("[bob] §cYou don't have permission to do that!"));
		assertTrue(out.contains("[alice] §aSuccessfully set public to false!"));
		s.stop();
		// Default true makes a missing key fail too, so the file must hold false.
		assertFalse(yml("empire.yml").getBoolean("Foo.publiced",true));
	}
	@Test
	void joinIsForPublicEmpiresOnly() throws Exception{
		start();
		// The repeated join after success hits the already-member check.
		String out=run("alice give DIAMOND 10","alice /e create Foo","bob /e join","bob /e join Foo","bob /e join Nope","alice /e set public true","bob /e join Foo","bob /e join Foo");
		assertTrue(out.contains("[bob] /e <create"));
		assertTrue(out.contains("[bob] §cThis empire is not public!"));
		assertTrue(out.contains("[bob] §cThis empire does not exist!"));
		assertTrue(out.contains("[bob] §aSuccessfully joined the empire Foo!"));
		assertTrue(out.contains("[bob] §cYou are already in an empire!"));
		s.stop();
		assertEquals(1,yml("empire.yml").getInt("Foo.members.bob"));
	}
	@Test
	void consoleIsRefusedAndBareCommandsShowUsage() throws Exception{
		start();
		// A line starting with / runs as the console; usage text comes from plugin.yml with
		// <command> replaced by the label typed.
		String out=run("/e query","alice /e","alice /sland query");
		assertTrue(out.contains("[CONSOLE] §cOnly player can do that!"));
		assertTrue(out.contains("[alice] /e <create"));
		assertTrue(out.contains("[alice] /sland - use /empire"));
	}
	@Test
	void tabCompletesSubcommandsAndHintsWithTheConfiguredCosts() throws Exception{
		file("").mkdirs();
		// Written before start so the plug-in reads these costs instead of the defaults.
		Files.writeString(file("config.yml").toPath(),"cost:\n  empire_create: 7\n  land_claim: 3\n");
		start();
		// Each trailing space yields an empty last argument, the position being completed.
		String out=run("alice tab /e ","alice tab /e create ","alice tab /e claim ","alice tab /e join ","alice tab /e set public ");
		assertTrue(out.contains("[alice] tab join"));
		assertTrue(out.contains("you need 7 diamonds"));
		assertTrue(out.contains("[alice] tab [WARNING: this action will cost you 3 diamond!]"));
		assertTrue(out.contains("[alice] tab <empire name>"));
		assertTrue(out.contains("[alice] tab false"));
	}
	@Test
	void movingGreetsOnCrossingAndGivesTheEmpiresEffects() throws Exception{
		file("").mkdirs();
		Files.writeString(file("lands.yml").toPath(),"'0,0': Foo\n'1,0': Bar\n");
		// Chunk (0,0) spans blocks 0 to 15 and (1,0) spans 16 to 31; only Foo has the two effect
		// flags.
		Files.writeString(file("empire.yml").toPath(),"Foo: {members: {alice: 4}, glowing: true, mining_fatigue: true, lands: ['0,0']}\nBar: {members: {carol: 4}, lands: ['1,0']}\n");
		start();
		// bob starts at 0 64 0 inside Foo, and 200 200 is chunk (12,12), which nobody owns.
		assertTrue(run("bob move 200 64 200").contains("[bob] Now leaving Foo"));
		String in=run("bob move 5 64 5");
		assertTrue(in.contains("[bob] Welcome to Foo")&&in.contains("[bob] effect GLOWING")&&in.contains("[bob] effect SLOW_DIGGING"));
		// Still chunk (0,0), so no border is crossed and no greeting repeats.
		assertFalse(run("bob move 6 64 6").contains("Welcome"));
		assertTrue(run("bob move 20 64 5").contains("[bob] Welcome to Bar"));
		String member=run("alice move 5 64 5");
		assertTrue(member.contains("[alice] effect GLOWING"));
		// A member gets the glow but not mining fatigue, which falls on outsiders only.
		assertFalse(member.contains("SLOW_DIGGING"));
	}
	@Test
	void spawnIsProtectedWithinTheRangeFromAllButOperatorsAndFromExplosions() throws Exception{
		start();
		// explode takes x and z from its first and third numbers; op prints nothing, while each
		// block event prints cancelled or not cancelled.
		String out=run("bob break 100 64 -100","bob place -101 64 0","bob break 500 64 50","alice op","alice place 0 64 0","explode 100 0 100","explode 0 0 101");
		// 100 on either axis is protected and 101 or 500 is not, so the edge lies between 100 and
		// 101; the operator's place at 0 0 stays allowed.
		assertEquals("[bob] You don't have permission to do this!\ncancelled\nnot cancelled\nnot cancelled\nnot cancelled\ncancelled\nnot cancelled\n",out);
	}
}
