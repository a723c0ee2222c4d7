// Stand-in of the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults;
	private final Map<String, Object> values;

	public FileConfiguration(File file, InputStream bundled) throws IOException {
		this.file = file;
		defaults = read(bundled);
		values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<>();
	}

	public static Map<String, Object> read(InputStream in) throws IOException {
		try (InputStream closed = in) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new LinkedHashMap<>() : map;
		}
	}

	public FileConfiguration options() { return this; }

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}

	private Object get(String key) {
		return values.containsKey(key) ? values.get(key) : defaults.get(key);
	}

	public String getString(String key) { return Objects.toString(get(key), null); }

	public int getInt(String key) {
		Object v = get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }

	/**
	 * Write failures surface through saveConfig as UncheckedIOException, whereas Bukkit's
	 * saveConfig logs the IOException.
	 */
	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, w);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
