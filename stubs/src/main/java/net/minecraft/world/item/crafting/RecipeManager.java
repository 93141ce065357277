// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The loaded recipes, read from data/&lt;ns&gt;/recipes/**.json on the classpath. */
public class RecipeManager {
    // The game's own serializers enter the registry with the RecipeSerializer interface.
    private static final List<RecipeSerializer<?>> VANILLA = List.of(RecipeSerializer.f_44077_);
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    /** Reads every recipe file; one that fails to parse is reported and skipped, as the game does. */
    public void loadFromClasspath() throws IOException {
        recipes.clear();
        Enumeration<URL> roots = RecipeManager.class.getClassLoader().getResources("data");
        while (roots.hasMoreElements()) {
            URI uri = URI.create(roots.nextElement().toString());
            if (uri.getScheme().equals("jar")) {
                try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
            }
            Path data = Path.of(uri);
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path rel = data.relativize(file);
                    if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipes") || !file.toString().endsWith(".json")) continue;
                    String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = new ResourceLocation(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                    try (Reader reader = Files.newBufferedReader(file)) {
                        recipes.put(id, m_44045_(id, JsonParser.parseReader(reader).getAsJsonObject()));
                    } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
                        System.err.println("Parsing error loading recipe " + id + ": " + e.getMessage());
                    }
                }
            }
        }
    }

    /** fromJson: the serializer named by "type" reads the rest. */
    public static Recipe<?> m_44045_(ResourceLocation id, JsonObject json) {
        // Only types registered in this stub resolve, so a crafting_shaped or smelting file throws
        // here and loadFromClasspath reports and skips it, where the game would load it.
        String type = GsonHelper.m_13906_(json, "type");
        return BuiltInRegistries.f_256769_.m_6612_(new ResourceLocation(type))
            .orElseThrow(() -> new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'")).m_6729_(id, json);
    }

    /** getRecipeFor: the first recipe of the type that matches the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.values().stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).filter(r -> r.m_5818_(container, level)).findFirst();
    }

    /** getRemainingItemsFor: the recipe's remainders, or the container's own items when none matches. */
    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> m_44069_(RecipeType<T> type, C container, Level level) {
        Optional<T> recipe = m_44015_(type, container, level);
        if (recipe.isPresent()) return recipe.get().m_7457_(container);
        NonNullList<ItemStack> items = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < items.size(); i++) items.set(i, container.m_8020_(i));
        return items;
    }
}
