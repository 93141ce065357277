package com.brarofen.trafficengine.client.ber;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * Keeps learned phase lengths (ticks by key) in a properties file. New values are written in
 * batches: a flush without force waits until 10 s have passed since the last write.
 */
public class BufferedTimerProperties {
    private static final long FLUSH_INTERVAL_MS = 10_000L;
    private final Supplier<Path> file;
    private final Map<String, Long> durations;
    private boolean loaded;
    private boolean dirty;
    private long lastWrite;

    public BufferedTimerProperties(Supplier<Path> file, Map<String, Long> durations) {
        this.file = file;
        this.durations = durations;
    }

    /** Reads the file once into the map; values learned meanwhile are kept. */
    public void load() {
        if (loaded) return;
        loaded = true;
        Path path = file.get();
        if (!Files.isRegularFile(path)) return;
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(path)) {
            properties.load(reader);
        } catch (IOException e) {
            return;
        }
        for (String key : properties.stringPropertyNames()) {
            try {
                durations.putIfAbsent(key, Long.parseLong(properties.getProperty(key).trim()));
            } catch (NumberFormatException ignored) {
                // A damaged entry is skipped.
            }
        }
    }

    public void remember(String key, long ticks) {
        durations.put(key, ticks);
        dirty = true;
    }

    /** Writes the whole map when something changed; force skips the wait. */
    public void flush(boolean force) {
        long now = System.currentTimeMillis();
        if (!dirty || !force && now - lastWrite < FLUSH_INTERVAL_MS) return;
        Properties properties = new Properties();
        durations.forEach((key, value) -> properties.setProperty(key, Long.toString(value)));
        try {
            Path path = file.get();
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                properties.store(writer, "Traffic light phase lengths in ticks");
            }
            dirty = false;
        } catch (IOException | RuntimeException e) {
            // Kept dirty, tried again at the next flush.
        }
        lastWrite = now;
    }

    /** Forgets load and change state, so the next load reads the file again. */
    public void reset() {
        loaded = false;
        dirty = false;
    }
}
