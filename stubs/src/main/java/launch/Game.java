// Host stand-in (Minecraft and Forge): the game. Loads the mod as Forge does, makes a server and a client level with one player, plays a script.
package launch;

import com.mojang.blaze3d.vertex.*;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import java.io.*;
import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import journeymap.client.mod.vanilla.VanillaBlockColorProxy;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.*;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.objectweb.asm.*;

public final class Game {
    static final List<String> KEYS = List.of("space 32 escape 256 enter 257 tab 258 backspace 259 delete 261 right 262 left 263 down 264 up 265 home 268 end 269".split(" "));
    static final Set<BlockPos> changed = new LinkedHashSet<>();
    static final Map<Object, Integer> seen = new IdentityHashMap<>();
    static final RecipeManager recipes = new RecipeManager();
    public static Minecraft mc;
    static MinecraftServer ms;
    public static ServerLevel server;
    public static ClientLevel client;
    public static ServerPlayer sp;
    public static Player cp;
    static Screen shown;
    static float health;
    static int mouseX = -1, mouseY = -1;

    /** JourneyMap's chunk metadata: the mixin reads the chunk through getChunk. */
    public static final class ChunkMD {
        private final LevelChunk chunk;
        ChunkMD(LevelChunk chunk) { this.chunk = chunk; }
        public LevelChunk getChunk() { return chunk; }
    }

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) play(line);
        quit();
    }

    /** The client leaves its world. */
    static void quit() {
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.invoker().quit(cp);
        out("left the world");
    }

    /** Loads the mod once, as Forge does, then makes a new world: a server and a client level with one player each. */
    public static void start() throws Exception { start(false); }

    /** The world in the overworld or the Nether (its dimension type is ultra-warm). */
    static void start(boolean nether) throws Exception {
        if (mc == null) {
            mc = Minecraft.m_91087_();
            Class.forName(net.minecraft.world.level.block.Blocks.class.getName()); // the game's bootstrap registers the vanilla blocks first
            for (String mod : modClasses()) Class.forName(mod).getConstructor().newInstance();
            var bus = FMLJavaModLoadingContext.get().getModEventBus();
            bus.post(new FMLCommonSetupEvent());
            bus.post(new FMLClientSetupEvent());
            List<BlockState> states = new ArrayList<>();
            for (Block block : BuiltInRegistries.f_256975_) states.addAll(block.m_49965_().m_61056_());
            mc.m_91304_().bakeBlockModels(states);
            recipes.loadFromClasspath();
        }
        server = new ServerLevel(nether ? Level.f_46429_ : Level.f_46428_, new DimensionType(nether)) {
            @Override public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
                changed.add(pos.m_7949_());
                super.m_7260_(pos, oldState, newState, flags);
            }
        };
        client = new ClientLevel(nether ? Level.f_46429_ : Level.f_46428_, new DimensionType(nether));
        // A dimension change here builds a whole new world, so the client quits and SERVER_STOPPED
        // fires, which changing dimension in the game does not do.
        if (ms != null) { // the client leaves the last world, and its server stops
            quit();
            dev.architectury.event.events.common.LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(ms);
        }
        ms = new MinecraftServer();
        sp = new ServerPlayer(server, new BlockPos(0, 1, 0), 0);
        mc.f_91074_ = cp = new Player(client, new BlockPos(0, 1, 0), 0) {};
        health = sp.m_21223_();
        mc.f_91073_ = client;
        mc.m_91152_(null);
        server.pair(client);
        NetworkManager.connect(() -> sp);
        report();
    }

    /** Plays script lines and returns what the game printed for them. */
    public static String play(String... lines) {
        int from = log.length();
        for (String line : lines) {
            if ((line = line.strip()).isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try { run(line.split("\\s+"), line); } catch (Exception | LinkageError e) { out("error: " + e); e.printStackTrace(); }
            sync();
            report();
        }
        return log.substring(from);
    }

    /** Forge's scan: the classes beside META-INF/mods.toml that carry @Mod. */
    static List<String> modClasses() throws Exception {
        URI uri = Game.class.getClassLoader().getResource("META-INF/mods.toml").toURI();
        if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
        List<String> mods = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!file.toString().endsWith(".class")) continue;
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        if (desc.equals("Lnet/minecraftforge/fml/common/Mod;")) mods.add(reader.getClassName().replace('/', '.'));
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        return mods;
    }

    static void run(String[] a, String line) throws Exception {
        switch (a[0]) {
            case "give" -> {
                ItemStack stack = new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1), held = sp.m_21205_();
                if (a.length > 3) stack.m_41751_(TagParser.m_129359_(rest(line, 3)));
                sp.m_21008_(InteractionHand.MAIN_HAND, stack);
                sp.m_150109_().m_36054_(held);
            }
            case "offhand" -> sp.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item(a[1])));
            case "look" -> { for (Player p : List.of(cp, sp)) p.m_146922_(Float.parseFloat(a[1])); } // the pitch is read by nothing
            case "sneak" -> { for (Player p : List.of(cp, sp)) p.m_20260_(a[1].equals("on")); }
            case "creative" -> { for (Player p : List.of(cp, sp)) p.m_150110_().f_35937_ = p.m_150110_().f_35934_ = a[1].equals("on"); }
            case "use" -> {
                BlockPos pos = pos(a, 1);
                Direction face = Direction.valueOf(a[4].toUpperCase(Locale.ROOT));
                double[] at = a.length > 7 ? new double[] {parseDouble(a[5]), parseDouble(a[6]), parseDouble(a[7])}
                    : new double[] {0.5 + face.m_122429_() / 2.0, 0.5 + face.m_122430_() / 2.0, 0.5 + face.m_122431_() / 2.0};
                BlockHitResult h = new BlockHitResult(new Vec3(pos.m_123341_() + at[0], pos.m_123342_() + at[1], pos.m_123343_() + at[2]), face, pos, false);
                for (InteractionHand hand : InteractionHand.values()) {
                    InteractionResult r = useOn(cp, hand, h);
                    useOn(sp, hand, h);
                    if (r.m_19077_() || r == InteractionResult.FAIL) break;
                    if (useItem(hand)) break;
                }
            }
            case "useitem" -> { for (InteractionHand hand : InteractionHand.values()) if (useItem(hand)) break; }
            case "attack" -> {
                for (Player p : List.of(cp, sp)) {
                    BlockState state = p.m_9236_().m_8055_(pos(a, 1));
                    if (p.m_7500_()) destroy(p, pos(a, 1));
                    else if (!state.m_60795_()) state.m_60734_().m_6256_(state, p.m_9236_(), pos(a, 1), p);
                }
            }
            case "break" -> { destroy(cp, pos(a, 1)); destroy(sp, pos(a, 1)); }
            case "setblock" -> {
                String[] id = a[4].split("[\\[\\]]");
                Block block = BuiltInRegistries.f_256975_.m_6612_(new ResourceLocation(id[0])).orElseThrow(() -> new NoSuchElementException(id[0]));
                BlockState state = block.m_49966_();
                if (id.length > 1) for (String kv : id[1].split(",")) state = with(state, block.m_49965_().m_61081_(kv.split("=")[0]), kv.split("=")[1]);
                server.m_7731_(pos(a, 1), state, 2);
                server.m_46672_(pos(a, 1), block);
            }
            case "data" -> {
                BlockEntity be = server.m_7702_(pos(a, 1));
                if (be == null) { out("not a block entity"); return; }
                CompoundTag old = be.m_187482_(), merged = old.m_6426_().m_128391_(TagParser.m_129359_(rest(line, 4)));
                if (merged.equals(old)) { out("nothing changed"); return; }
                be.m_142466_(merged);
                be.m_6596_();
                server.m_7260_(be.m_58899_(), be.m_58900_(), be.m_58900_(), 3);
            }
            case "power" -> { for (Level level : List.of(server, client)) level.setPower(pos(a, 1), a[4].equals("on")); } // a source both copies hold, as a redstone block
            case "comparator" -> {
                BlockState state = server.m_8055_(pos(a, 1));
                out(state.m_60734_().m_7278_(state) ? "comparator " + state.m_60734_().m_6782_(state, server, pos(a, 1)) : "no comparator output");
            }
            case "dimension" -> start(a[1].equals("minecraft:the_nether"));
            case "stand" -> { for (Player p : List.of(cp, sp)) p.m_6034_(Integer.parseInt(a[1]) + 0.5, Integer.parseInt(a[2]) + 1, Integer.parseInt(a[3]) + 0.5); }
            case "tick" -> {
                // Server and client tick one after the other on one thread, server first, while in
                // the game they run on separate threads.
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    server.tick();
                    BlockPos on = sp.m_20183_().m_7495_(); // an entity on the ground steps on the block under it (Entity.move)
                    server.m_8055_(on).m_60734_().m_141947_(server, on, server.m_8055_(on), sp);
                    TickEvent.SERVER_POST.invoker().tick(ms);
                    client.tick();
                    BlockPos at = cp.m_20183_(); // the client animates the blocks near the player (ClientLevel.animateTick)
                    // Every block within Manhattan distance 32 of the player animates on every
                    // tick, while the game only animates randomly sampled positions near the
                    // player.
                    for (LevelChunk chunk : client.chunks()) for (Map.Entry<BlockPos, BlockState> e : List.copyOf(chunk.states().entrySet()))
                        if (e.getKey().m_123333_(at) <= 32) e.getValue().m_60734_().m_214162_(e.getValue(), client, e.getKey(), client.m_213780_());
                    if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
                    ClientTickEvent.CLIENT_POST.invoker().tick(mc);
                }
            }
            case "time" -> server.setDayTime(Long.parseLong(a[1]));
            case "gamerule" -> { if (!server.m_46469_().set(a[1], a[2])) out("unknown game rule"); }
            case "config" -> {
                for (ModConfig config : ModLoadingContext.get().getConfigs()) {
                    ForgeConfigSpec.ConfigValue<?> value = config.getSpec().getValues().get(a[1]);
                    if (value == null) continue;
                    Object def = value.getDefault();
                    value.set(cast(def instanceof Boolean ? Boolean.valueOf(a[2]) : def instanceof Integer ? Integer.valueOf(a[2]) : def instanceof Double ? Double.valueOf(a[2]) : a[2]));
                    out(a[1] + " = " + value.get());
                    return;
                }
                out("unknown config key");
            }
            case "craft" -> {
                TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
                for (int i = 1; i < a.length && i <= 9; i++) if (!a[i].equals("-")) grid.m_6836_(i - 1, new ItemStack(item(a[i])));
                out("result: " + recipes.m_44015_(RecipeType.f_44107_, grid, server).map(r -> show(r.m_5874_(grid, new RegistryAccess() {}))).orElse("none"));
                for (ItemStack left : recipes.m_44069_(RecipeType.f_44107_, grid, server)) if (!left.m_41619_()) out("remains: " + show(left));
            }
            case "show" -> {
                for (Level level : List.of(server, client)) {
                    BlockEntity be = level.m_7702_(pos(a, 1));
                    out((level == server ? "server " : "client ") + level.m_8055_(pos(a, 1)) + (be == null ? "" : " " + be.m_187480_()));
                }
            }
            case "hand" -> { out("main hand: " + show(sp.m_21205_())); out("offhand: " + show(sp.m_21206_())); }
            case "screen" -> {
                Screen screen = mc.f_91080_;
                if (screen == null) { out("no screen"); return; }
                out(screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
                for (Object child : screen.m_6702_()) out("widget " + child);
                GuiGraphics g = new GuiGraphics(mc, MultiBufferSource.m_109898_(new BufferBuilder(256)));
                BufferUploader.drawn.clear();
                screen.m_88315_(g, mouseX, mouseY, 0);
                g.m_280262_();
                g.drawn.forEach(Game::out);
                for (BufferBuilder.RenderedBuffer b : BufferUploader.drawn)
                    out("tesselator " + b.mode() + " " + b.vertices().size() + " vertices, colours " + b.vertices().stream().map(v -> String.format("#%08X", v.color())).distinct().toList());
            }
            case "click" -> {
                Screen screen = mc.f_91080_;
                if (screen == null) { out("no screen"); return; }
                if (!screen.m_6375_(mouseX = Integer.parseInt(a[1]), mouseY = Integer.parseInt(a[2]), 0)) out("nothing there");
                if (mc.f_91080_ == screen) screen.m_6348_(mouseX, mouseY, 0);
            }
            case "type" -> { for (char c : rest(line, 1).toCharArray()) if (mc.f_91080_ != null) mc.f_91080_.m_5534_(c, 0); }
            case "key" -> {
                int i = KEYS.indexOf(a[1].toLowerCase(Locale.ROOT)), key = i >= 0 ? Integer.parseInt(KEYS.get(i + 1))
                    : a[1].length() == 1 ? Character.toUpperCase(a[1].charAt(0)) : Integer.parseInt(a[1]);
                if (mc.f_91080_ != null && !mc.f_91080_.m_7933_(key, 0, 0)) out("key not handled");
            }
            case "render" -> {
                BlockEntity be = client.m_7702_(pos(a, 1));
                if (be == null) { out("no block entity"); return; }
                MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder(256));
                mc.m_167982_().m_112267_(be, 0, new PoseStack(), buffers);
                buffers.builders.forEach((type, builder) -> {
                    out(type + ": " + builder.vertices.size() / 4 + " quads");
                    for (int i = 0; i + 3 < builder.vertices.size(); i += 4) out("  " + builder.vertices.subList(i, i + 4));
                });
            }
            case "model" -> {
                BlockPos pos = pos(a, 1);
                BlockState state = client.m_8055_(pos);
                if (state.m_60734_().m_7514_(state) == RenderShape.INVISIBLE) { out("not drawn: its render shape is INVISIBLE"); return; }
                BakedModel model = mc.m_91289_().m_110910_(state);
                ModelData data = model.getModelData(client, pos, state, ModelData.EMPTY);
                List<Direction> sides = new ArrayList<>(List.of(Direction.values()));
                sides.add(null);
                for (RenderType type : model.getRenderTypes(state, RandomSource.m_216335_(42L), data)) {
                    out(type + ":");
                    BufferBuilder drawn = new BufferBuilder(256); // drawn as the chunk renderer draws it, sides in the same order
                    mc.m_91289_().m_234355_(state, pos, client, new PoseStack(), drawn, false, RandomSource.m_216335_(42L), data, type);
                    int i = 0;
                    for (Direction side : sides) for (BakedQuad quad : model.getQuads(state, side, RandomSource.m_216335_(42L), data, type)) {
                        BufferBuilder.Vertex v = drawn.vertices.get(i);
                        i += 4;
                        out("  " + quad + String.format(" colour #%06X light %X", v.color() & 0xFFFFFF, v.light()));
                    }
                }
            }
            case "reload" -> server.reload();
            case "loadchunk" -> server.loadChunk(TagParser.m_129359_(rest(line, 1)));
            case "loaditem" -> sp.m_21008_(InteractionHand.MAIN_HAND, ItemStack.m_41712_(TagParser.m_129359_(rest(line, 1)))); // as a saved inventory is read
            case "map" -> {
                int x = Integer.parseInt(a[1]), z = Integer.parseInt(a[2]), y = client.m_151558_() - 1;
                while (y > client.m_141937_() && client.m_8055_(new BlockPos(x, y, z)).m_60795_()) y--;
                BlockPos pos = new BlockPos(x, y, z);
                out(String.format("%s at %d: #%06X", client.m_8055_(pos), y, new VanillaBlockColorProxy().getBlockColor(new ChunkMD(client.m_46745_(pos)), client.m_8055_(pos), pos)));
            }
            default -> out("unknown command");
        }
    }

    /** Right-click on a block, as the client predicts it and the server plays it (MultiPlayerGameMode, ServerPlayerGameMode). */
    static InteractionResult useOn(Player p, InteractionHand hand, BlockHitResult hit) {
        BlockState state = p.m_9236_().m_8055_(hit.m_82425_());
        ItemStack stack = p.m_21120_(hand);
        // Forge first offers the held item's onItemUseFirst before the block's use, and this goes
        // straight to the block.
        if (!p.m_36341_() || p.m_21205_().doesSneakBypassUse(p.m_9236_(), hit.m_82425_(), p) && p.m_21206_().doesSneakBypassUse(p.m_9236_(), hit.m_82425_(), p)) {
            InteractionResult r = state.m_60734_().m_6227_(state, p.m_9236_(), hit.m_82425_(), p, hand, hit);
            if (r.m_19077_()) return r;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResult r = stack.m_41661_(new UseOnContext(p, hand, hit));
        if (p.m_7500_()) stack.m_41764_(count);
        return r;
    }

    /** Right-click with a hand's item, client then server; true if the client's use consumed the action. */
    static boolean useItem(InteractionHand hand) {
        if (cp.m_21120_(hand).m_41619_()) return false;
        boolean done = useItem(cp, hand).m_19077_();
        useItem(sp, hand);
        return done;
    }
    static InteractionResult useItem(Player p, InteractionHand hand) {
        ItemStack stack = p.m_21120_(hand);
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> r = stack.m_41682_(p.m_9236_(), p, hand);
        ItemStack result = r.m_19095_();
        if (!p.m_9236_().f_46443_ && p.m_7500_() && !result.m_41619_()) result.m_41764_(count);
        p.m_21008_(hand, result.m_41619_() ? ItemStack.f_41583_ : result);
        return r.m_19089_();
    }

    /** A player breaks a block: playerWillDestroy, the block gives way to its fluid, and drops outside creative (server). */
    static void destroy(Player p, BlockPos pos) {
        Level level = p.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return;
        BlockEntity be = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, p);
        boolean removed = level.m_7731_(pos, level.m_6425_(pos).m_76188_(), level.f_46443_ ? 11 : 3);
        // Drops come whenever the block is removed outside creative, while the game also requires
        // that the block can be harvested with the held tool, and it damages that tool.
        if (removed && !level.f_46443_ && !p.m_7500_()) Block.m_49881_(state, level, pos, be, p, p.m_21205_().m_41777_());
    }

    /** The server sends the inventory slots that differ from the client's copy. */
    static void sync() {
        Inventory s = sp.m_150109_(), c = cp.m_150109_();
        c.f_35977_ = s.f_35977_;
        for (int i = 0; i < s.m_6643_(); i++) {
            ItemStack a = s.m_8020_(i), b = c.m_8020_(i);
            if (!ItemStack.m_150942_(a, b) || a.m_41613_() != b.m_41613_()) c.m_6836_(i, a.m_41777_());
        }
    }

    /** What the player sees and hears after an action: changed blocks, sounds, particles, messages, packets, drops, screens. */
    static void report() {
        server.broadcastChanges();
        for (BlockPos pos : changed) out("block " + xyz(pos) + " " + server.m_8055_(pos));
        changed.clear();
        for (Object r : fresh(server.recorded)) if (r instanceof Level.Sound s && s.player() != sp) out("sound " + s.sound() + " at " + xyz(s.pos()));
        for (Object r : fresh(client.recorded)) {
            if (r instanceof Level.Sound s && s.player() == cp) out("sound " + s.sound() + " at " + xyz(s.pos()));
            if (r instanceof Level.Particle p) out(String.format("particle %s at %.2f %.2f %.2f", p.particle(), p.x(), p.y(), p.z()));
        }
        for (Player p : List.of(sp, cp)) {
            for (Object m : fresh(p.actionBar)) out("action bar: " + ((FormattedText) m).getString());
            for (Object m : fresh(p.chat)) out("chat: " + ((FormattedText) m).getString());
        }
        for (Object id : fresh(NetworkManager.handled)) out("packet " + id);
        for (Object e : fresh(server.entities)) if (e instanceof ItemEntity item) out("drop " + show(item.m_32055_()));
        if (sp.m_21223_() != health) out("health " + (health = sp.m_21223_()) + " (" + sp.m_21225_().m_19385_() + ")");
        if (mc.f_91080_ != shown) out(mc.f_91080_ == null ? "screen closed" : "screen opened: " + mc.f_91080_.getClass().getSimpleName());
        shown = mc.f_91080_;
    }

    static List<?> fresh(List<?> list) {
        int from = Math.min(seen.getOrDefault(list, 0), list.size());
        seen.put(list, list.size());
        return List.copyOf(list.subList(from, list.size()));
    }
    static String rest(String line, int n) { String[] a = line.split("\\s+", n + 1); return a.length > n ? a[n] : ""; }
    static final StringBuilder log = new StringBuilder();
    static void out(String s) { System.out.println("  " + s); log.append(s).append('\n'); }
    static String xyz(BlockPos p) { return p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_(); }
    static String show(ItemStack s) { return s + (s.m_41783_() == null ? "" : " " + s.m_41783_()); }
    static double parseDouble(String s) { return Double.parseDouble(s); }
    static BlockPos pos(String[] a, int i) { return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2])); }
    static Item item(String id) { return BuiltInRegistries.f_257033_.m_6612_(new ResourceLocation(id)).orElseThrow(() -> new NoSuchElementException(id)); }
    static <T extends Comparable<T>> BlockState with(BlockState s, Property<T> p, String v) { return s.m_61124_(p, p.m_6215_(v).orElseThrow()); }
    @SuppressWarnings("unchecked") static <T> T cast(Object o) { return (T) o; }
}
