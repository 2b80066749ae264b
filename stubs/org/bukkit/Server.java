//stand-in for a Minecraft server with Bukkit's API: loads the plug-in that plugin.yml names and runs the lines
//of standard input (see README.md) until "stop", as the player Steve or the console
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton.SkeletonType;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File folder;
	public final PrintStream out;
	public final JavaPlugin plugin;
	public final Player steve;
	private final Map<String, Object> steveState = new HashMap<>();
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final ItemFactory itemFactory = new ItemFactory();

	public Server(File folder, PrintStream out) throws Exception {
		this.folder = folder;
		this.out = out;
		console = message -> out.println("[console] " + message);
		steveState.put("getDisplayName", "Steve");
		steveState.put("hasPermission", false);
		steveState.put("getItemInHand", new ItemStack(Material.AIR, 1));
		steve = (Player) entity(EntityType.PLAYER, steveState);
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ItemFactory getItemFactory() {
		return itemFactory;
	}

	//a new entity of that type, whose methods answer from the state map by their names
	private LivingEntity entity(EntityType type, Map<String, Object> state) {
		state.put("getType", type);
		return (LivingEntity) Proxy.newProxyInstance(Server.class.getClassLoader(), new Class<?>[] {type.getEntityClass()}, (proxy, method, args) -> {
			// Every method answers from the map by its name alone, so hasPermission gives one flag
			// whatever permission it is asked about, unlike Bukkit, which checks the named one.
			if (method.getName().equals("sendMessage")) out.println("[" + state.get("getDisplayName") + "] " + args[0]);
			return state.get(method.getName());
		});
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		String option = words.length > 2 ? words[2] : null;
		if (words[0].equals("op") || words[0].equals("deop")) {
			steveState.put("hasPermission", words[0].equals("op"));
			out.println(words[0].equals("op") ? "Steve is an operator" : "Steve is no operator");
			return;
		} else if (words[0].equals("hold")) {
			steveState.put("getItemInHand", new ItemStack(Material.valueOf(words[1].toUpperCase()), option == null ? 1 : Integer.parseInt(option)));
		} else if (words[0].equals("kill")) {
			Map<String, Object> state = new HashMap<>();
			// Every killed entity has Steve as its killer here, whereas Bukkit's getKiller gives
			// null when no player made the kill.
			state.put("getKiller", steve);
			state.put("isAdult", !"baby".equals(option));
			state.put("getOwner", "tamed".equals(option) ? steve : null);
			state.put("getSkeletonType", "wither".equals(option) ? SkeletonType.WITHER : SkeletonType.NORMAL);
			state.put("getDisplayName", option);
			pluginManager.callEvent(new EntityDeathEvent(entity(EntityType.valueOf(words[1].toUpperCase()), state)));
		} else {
			boolean player = words[0].startsWith("/");
			String label = words[0].substring(player ? 1 : 0);
			CommandSender sender = player ? steve : console;
			PluginCommand command = plugin.getCommand(label);
			if (command == null) sender.sendMessage("Unknown command.");
			else command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
			if (!player) return;
		}
		ItemStack item = steve.getItemInHand();
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta == null ? null : meta.getLore();
		out.println("Steve holds " + item.getType() + " x" + item.getAmount() + ", lore: " + (lore == null ? "[]" : lore));
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty()) server.run(line);
			} catch (Exception e) {
				server.out.println("Error: " + e);
			}
		}
		server.stop();
	}
}
