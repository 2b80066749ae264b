//stand-in for Bukkit's API: a command that plugin.yml declares
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	//as in Bukkit, a false result shows the usage from plugin.yml
	public void execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, no declared permission or enabled state is checked before the executor
		// runs.
		if (!executor.onCommand(sender, this, label, args) && usage != null) {
			for (String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
		}
	}
}
