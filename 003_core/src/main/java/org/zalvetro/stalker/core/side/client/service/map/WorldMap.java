/*
 * Draws a level's map into a screen rectangle: region tiles, a block grid, a zone circle with its
 * border and shadow, a guide line toward the zone, and rotated markers. It also turns waypoint
 * icon strings into drawable IconResource objects, cached per string. Every draw method maps world
 * X/Z to screen X/Y the same way: the world point (posX, posZ) lands at the rectangle's center and
 * each block spans tileSize / 512 pixels, so a 512-block region fills exactly tileSize pixels.
 * Region texture locations are built once in the constructor, while icons are created lazily on
 * first request. Arc computes which part of the zone circle falls inside a circle enclosing the
 * view, so the border is tessellated only over that span.
 */
package org.zalvetro.stalker.core.side.client.service.map;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.zalvetro.clantag.side.client.ClanManager;
import org.zalvetro.clantag.side.client.icon.ClanIcon;
import org.zalvetro.stalker.core.common.world.map.Waypoint;
import org.zalvetro.stalker.core.common.world.map.WaypointManager;
import org.zalvetro.stalker.core.common.world.map.WorldMapLevel;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.util.DownloadableTexture;
import org.zalvetro.stalker.core.side.client.util.resource.AssetsManager;

public class WorldMap {
    /**
     * Stretched by drawCircle over the square that bounds the zone circle.
     */
    public static final ResourceLocation TEXTURE_CIRCLE = new ResourceLocation("stalker_core", "textures/map/circle.png");

    /**
     * Zone colors for callers; the drawing methods here take their color as an argument or set it
     * directly instead of reading these.
     */
    public static final Color COLOR_ZONE_CURRENT = new Color(0F, 0.2F, 1F, 1F);
    public static final Color COLOR_ZONE_NEXT = Color.WHITE;
    public static final Color COLOR_ZONE_OUTSIDE_MIN = new Color(0F,0F,1F, 0.3F);
    public static final Color COLOR_ZONE_OUTSIDE_MAX = new Color(0F,0F,1F, 0.5F);

    private static final Pattern PATTERN_TERRITORY_REGION = Pattern.compile("@territory\\{id=(?<id>[-]?[0-9]*),?\\s*" +
            "hash='(?<hash>[^']*)',?\\s*" +
            "childs=(?<childs>[-+]?([0-9])),?\\s*" +
            "state=(?<state>[-+]?([0-9]))\\}");

    /**
     * Territory badge layers: a fallback for when the clan icon isn't loaded, a border chosen by
     * whether the territory has children, and a siege overlay chosen by state.
     */
    public static final ResourceLocation TEXTURE_TERRITORY_UNKNOWN_CLAN = new ResourceLocation("stalker_core", "textures/map/marker/territory/unknown_clan.png");
    public static final ResourceLocation TEXTURE_TERRITORY_CAPITAL = new ResourceLocation("stalker_core", "textures/map/marker/territory/border_capital.png");
    public static final ResourceLocation TEXTURE_TERRITORY_CHECKPOINT = new ResourceLocation("stalker_core", "textures/map/marker/territory/border_checkpoint.png");
    public static final ResourceLocation TEXTURE_TERRITORY_DECLARE = new ResourceLocation("stalker_core", "textures/map/marker/territory/siege_declare.png");
    public static final ResourceLocation TEXTURE_TERRITORY_BATTLE = new ResourceLocation("stalker_core", "textures/map/marker/territory/siege_battle.png");

    /**
     * Applies zoom to the tile size first; tileSize 128 at zoom 2 gives 256 / 512 = 0.5.
     */
    public static float getCoordScale(float tileSize, float zoom) {
        return getCoordScale(tileSize * zoom);
    }

    /**
     * Pixels per world block. A region is 512 blocks wide (drawLevel shifts by 9 bits), so the
     * tile's pixel size divided by 512 gives the scale; tileSize 256 gives 0.5.
     */
    public static float getCoordScale(float tileSize) {
        return tileSize / 512F;
    }

    private final WorldMapLevel level;
    private final WaypointManager waypoints = new WaypointManager();
    /**
     * One texture per region of the level's rectangle, stored row by row with z as the row and x
     * as the column.
     */
    private final ResourceLocation[] regionTextures;
    /**
     * Resolved icons keyed by the raw icon string; each entry is created once and reused on every
     * later lookup.
     */
    private final HashMap<String, IconResource> icons = new HashMap<>();

    public WorldMap(WorldMapLevel level) {
        this.level = level;

        WorldMapLevel.Rect rect = level.getRegionRect();
        // Row i is the z offset and column j the x offset. For a rect at x=-1, z=2 with width 3,
        // region (0, 3) goes to index 1*3+1 = 4 and loads file "0,3.png" from the level's folder.
        regionTextures = new ResourceLocation[rect.getWidth() * rect.getLength()];
        for (int i = 0; i < rect.getLength(); i++)
            for (int j = 0; j < rect.getWidth(); j++) {
                ResourceLocation textureLoc = new ResourceLocation("stalker_core", "textures/map/level/" + level.getName() + "/" + (rect.getX() + j) + "," + (rect.getZ() + i) + ".png");
                regionTextures[i * rect.getWidth() + j] = textureLoc;
            }
    }

    public WorldMapLevel getLevel() {
        return level;
    }

    public WaypointManager getWaypoints() {
        return waypoints;
    }

    /**
     * Reverses the constructor's indexing; it returns null for a region outside the level
     * rectangle.
     */
    public ResourceLocation getRegionTexture(int x, int z) {
        WorldMapLevel.Rect rect = level.getRegionRect();
        if (rect.contains(x, z))
            return regionTextures[(z - rect.getZ()) * rect.getWidth() + (x - rect.getX())];
        return null;
    }

    /**
     * Returns null for waypoints without an icon; otherwise the string is resolved once and
     * cached. http(s) URLs become downloaded textures, and @ strings matching the territory
     * pattern become layered territory badges. Anything else becomes a texture path under
     * textures/map/marker/, including URLs and @ strings that fail those branches.
     */
    public IconResource getIcon(Waypoint waypoint) {
        if (waypoint.hasIcon()) {
            String icon = waypoint.getIcon();
            IconResource resource = icons.get(icon);
            if (resource == null) {
                if (icon.startsWith("http://") || icon.startsWith("https://")) {
                    // The last path segment names both the texture location and the local file. A
                    // URL ending in '/' gives an empty name, so resource stays null and the path
                    // fallback below takes over.
                    int i = icon.lastIndexOf('/');
                    if (i >= 0) {
                        String name = icon.substring(i + 1, icon.length());
                        if (!name.isEmpty()) {
                            TextureManager textureManager = Minecraft.func_71410_x().func_110434_K();

                            ResourceLocation loc = new ResourceLocation("stalker_core", "downloads/map/marker/" + name);

                            // A DownloadableTexture the manager already returns for this location
                            // is reused, so URLs with the same file name share one texture. The
                            // new texture is handed to the manager only when that lookup gives
                            // null.
                            ITextureObject obj = textureManager.func_110581_b(loc);
                            DownloadableTexture texture = (obj instanceof DownloadableTexture) ?
                                    (DownloadableTexture) obj : new DownloadableTexture(AssetsManager.getInstance().getFile("map", "markers/" + name), icon);
                            if (obj == null) {
                                textureManager.func_110579_a(loc, texture);
                            }

                            // Reports loaded only once the downloaded image has been uploaded, so
                            // callers can tell when the image is ready to draw.
                            resource = new IconResource() {
                                public boolean isLoaded() {
                                    return texture.isUploaded();
                                }

                                public void draw(TextureManager textureManager, float x, float y, float width, float height) {
                                    textureManager.func_110577_a(loc);
                                    RenderUtils.drawTexturedRect(x, y, width, height, 0F, 0F, 1F, 1F);
                                }
                            };
                        }
                    }
                }
                else if (icon.startsWith("@")) {
                    Matcher matcher = null;
                    // matches() requires the whole string to fit the pattern; any other @ string
                    // falls through to the path fallback.
                    if ((matcher = PATTERN_TERRITORY_REGION.matcher(icon)).matches()) {
                        // An empty or sign-only id makes parseInt throw; the catch prints the
                        // trace and leaves resource null, so the path fallback handles the string.
                        try {
                            final int id = Integer.parseInt(matcher.group("id"));
                            int childs = Integer.parseInt(matcher.group("childs"));
                            int state = Integer.parseInt(matcher.group("state"));
                            // capital if the territory has child territories, otherwise checkpoint
                            final ResourceLocation iconBorder = (childs > 0) ? TEXTURE_TERRITORY_CAPITAL : TEXTURE_TERRITORY_CHECKPOINT;
                            // 1 - declare, 2 - battle
                            final ResourceLocation iconSiege = (state == 1) ? TEXTURE_TERRITORY_DECLARE : ((state == 2) ? TEXTURE_TERRITORY_BATTLE : null);
                            ClanManager clanManager = ClanManager.getInstance();
                            // Registering the hash under the id lets the clan manager supply the
                            // icon that draw looks up on every call.
                            clanManager.registerIcon(id, matcher.group("hash"));

                            // Layers three images in one box: the border, then the clan icon inset
                            // by an eighth of the size on each side, then the siege overlay if
                            // there is one. In a 32-pixel box the clan icon starts 4 pixels in and
                            // is 24 pixels wide.
                            resource = new IconResource() {
                                public boolean isLoaded() {
                                    return true;
                                }

                                public void draw(TextureManager textureManager, float x, float y, float width, float height) {
                                    if (iconBorder != null) {
                                        textureManager.func_110577_a(iconBorder);
                                        RenderUtils.drawTexturedRect(x, y, width, height, 0F, 0F, 1F, 1F);
                                    }
                                    ClanIcon icon = clanManager.getIcon(id);
                                    // The clan icon is bound by its raw GL texture id; until it
                                    // has loaded, the unknown-clan picture is shown in its place.
                                    if (icon != null && icon.isLoaded()) GL11.glBindTexture(GL11.GL_TEXTURE_2D, icon.getTextureId());
                                    else textureManager.func_110577_a(WorldMap.TEXTURE_TERRITORY_UNKNOWN_CLAN);
                                    float offsetX = 0.125F * width;
                                    float offsetY = 0.125F * height;
                                    RenderUtils.drawTexturedRect(x + offsetX, y + offsetY, width - 2F * offsetX, height - 2F * offsetY, 0F, 0F, 1F, 1F);
                                    if (iconSiege != null) {
                                        textureManager.func_110577_a(iconSiege);
                                        RenderUtils.drawTexturedRect(x, y, width, height, 0F, 0F, 1F, 1F);
                                    }
                                }
                            };
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Reached by plain names and by strings the branches above rejected, so resource
                // is never null by the time it is cached.
                if (resource == null) {
                    String domain = "stalker_core";
                    String path = icon;
                    // A prefix before ':' sets the domain only when it is at least two characters
                    // long. "minecraft:flag.png" gives domain minecraft and path
                    // textures/map/marker/flag.png, while "a:flag.png" keeps stalker_core and
                    // drops the "a:".
                    int i = icon.indexOf(':');
                    if (i >= 0) {
                        path = icon.substring(i + 1, icon.length());
                        if (i > 1)
                            domain = icon.substring(0, i);
                    }

                    ResourceLocation loc = new ResourceLocation(domain, "textures/map/marker/" + path);
                    resource = new IconResource() {
                        public boolean isLoaded() {
                            return true;
                        }

                        public void draw(TextureManager textureManager, float x, float y, float width, float height) {
                            textureManager.func_110577_a(loc);
                            RenderUtils.drawTexturedRect(x, y, width, height, 0F, 0F, 1F, 1F);
                        }
                    };
                }

                // Fallback results are cached too, so a string that failed to parse is not parsed
                // again.
                icons.put(icon, resource);
            }
            return resource;
        }
        return null;
    }

    /**
     * Draws the region tiles around the view. offsetX/offsetY are the screen position of the world
     * origin, so region r starts at offset + r * tileSize, which equals r * 512 blocks times the
     * scale.
     */
    public void drawLevel(TextureManager textureManager, int x, int y, int width, int height, float posX, float posZ, float tileSize) {
        float halfWidth = width / 2F;
        float halfHeight = height / 2F;
        float scale = getCoordScale(tileSize);

        float offsetX = x + halfWidth - posX * scale;
        float offsetY = y + halfHeight - posZ * scale;

        WorldMapLevel.Rect rect = level.getRegionRect();
        // Shifting by 9 divides by 512 and rounds toward negative infinity, so block -1 falls in
        // region -1. The bounds reach halfWidth * tileSize out from the view center plus one
        // block, and they are clamped to the level rectangle. The max bounds are exclusive in the
        // loops below.
        int minRegionX = Math.max(rect.getX(), ((int) (posX - halfWidth * tileSize - 1F)) >> 9);
        int minRegionZ = Math.max(rect.getZ(), ((int) (posZ - halfHeight * tileSize - 1F)) >> 9);
        int maxRegionX = Math.min(rect.getX() + rect.getWidth(), ((int) (posX + halfWidth * tileSize + 1F)) >> 9);
        int maxRegionZ = Math.min(rect.getZ() + rect.getLength(), ((int) (posZ + halfHeight * tileSize + 1F)) >> 9);

        for (int regionX = minRegionX; regionX < maxRegionX; regionX++)
            for (int regionZ = minRegionZ; regionZ < maxRegionZ; regionZ++) {
                textureManager.func_110577_a(getRegionTexture(regionX, regionZ));
                RenderUtils.drawTexturedRect(offsetX + regionX * tileSize, offsetY + regionZ * tileSize, tileSize, tileSize, 0F, 0F, 1F, 1F);
            }
    }

    /**
     * Draws grid lines every regionSize blocks across the whole rectangle, each a quad 2 *
     * thickness wide centered on its position. The index range is the visible block span divided
     * by regionSize, widened by one on each side. The int cast truncates toward zero, so without
     * the widening a line could be missed on the negative side.
     */
    public void drawGrid(int x, int y, int width, int height, float posX, float posZ, float regionSize, float thickness, float tileSize) {
        float halfWidth = width / 2F;
        float halfHeight = height / 2F;
        float centerX = x + halfWidth;
        float centerY = y + halfHeight;
        float pixelScale = getCoordScale(tileSize);

        int minRX = (int) ((posX - halfWidth / pixelScale) / regionSize) - 1;
        int maxRX = (int) ((posX + halfWidth / pixelScale) / regionSize) + 1;
        int minRZ = (int) ((posZ - halfHeight / pixelScale) / regionSize) - 1;
        int maxRZ = (int) ((posZ + halfHeight / pixelScale) / regionSize) + 1;

        // All lines go into one tessellator batch, opened before the loops and finished after
        // them.
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        for (int i = minRX; i <= maxRX; i++)
            RenderUtils.tessellateRect(tessellator, centerX + (i * regionSize - posX) * pixelScale - thickness, y, thickness * 2, height);
        for (int i = minRZ; i <= maxRZ; i++)
            RenderUtils.tessellateRect(tessellator, x, centerY + (i * regionSize - posZ) * pixelScale - thickness, width, thickness * 2F);
        tessellator.func_78381_a();
    }

    /**
     * The texture's square is centered on the circle's screen position, with a side of 2 * radius
     * * scale.
     */
    public void drawCircle(TextureManager textureManager, int x, int y, int width, int height, float posX, float posZ, float circleX, float circleZ, float circleRadius, float tileSize) {
        float halfWidth = width / 2F;
        float halfHeight = height / 2F;
        float centerX = x + halfWidth;
        float centerY = y + halfHeight;
        float pixelScale = getCoordScale(tileSize);

        float targetR = circleRadius * pixelScale;
        float targetX = centerX + (circleX - posX) * pixelScale;
        float targetY = centerY + (circleZ - posZ) * pixelScale;

        textureManager.func_110577_a(TEXTURE_CIRCLE);
        RenderUtils.drawTexturedRect(centerX + (circleX - posX) * pixelScale - targetR, centerY + (circleZ - posZ) * pixelScale - targetR, targetR * 2F, targetR * 2F, 0F, 0F, 1F, 1F);
    }

    /**
     * Span, in degrees, of the zone circle over which its border is drawn. Angles follow screen
     * axes: 0 points along +x and 90 along +z (down on screen), matching the cos/sin use in
     * drawCircleBorder.
     */
    public static class Arc {
        private final double startAngle;
        private final double endAngle;

        /**
         * Circle 0 encloses the view and circle 1 is the zone. Returns null when no part of the
         * zone's edge reaches the view: the circles are apart, touch at one point, or the view
         * lies wholly inside the zone. Returns the full 0 to 360 arc when the zone lies inside the
         * view circle, and otherwise the span between the two intersection points, measured around
         * circle 1's center.
         */
        public static Arc from(double c0x, double c0y, double c0rad, double c1x, double c1y, double c1rad) {
            double d = Math.sqrt((c0x - c1x) * (c0x - c1x) + (c0y - c1y) * (c0y - c1y));
            if (d == 0D) {
                // если круги лежат в одном центрею
                // то, либо они полностью соответсвуют друг другу
                // либо один круг лежит в другом, и у них не будет ни одной точки пересечения
                if (c0rad < c1rad)
                    return null;

                // второй круг лежит в первом полностью
            } else {
                // два круга лежат отдельно друг от друга и не имеют точек пересечения
                if (d > c0rad + c1rad)
                    return null;

                // два круга пересеклись в одной точке
                if (d == c0rad + c1rad)
                    return null;

                // Two intersection points exist exactly when the distance lies strictly between
                // the difference and the sum of the radii; the sum cases were handled above.
                if (Math.abs(c0rad - c1rad) < d) {
                    // точки пересечения
                    double a = (c0rad * c0rad - c1rad * c1rad + d * d) / (2D * d);
                    // a is the distance from circle 0's center to the chord between the points,
                    // along the center line; h is half the chord. The points are the chord
                    // midpoint (x0, z0) moved by h each way along the perpendicular.
                    double h = Math.sqrt(c0rad * c0rad - a * a);
                    double x0 = c0x + a * (c1x - c0x) / d;
                    double z0 = c0y + a * (c1y - c0y) / d;
                    double ix0 = x0 + h * (c1y - c0y) / d;
                    double iz0 = z0 - h * (c1x - c0x) / d;
                    double ix1 = ix0;
                    double iz1 = iz0;
                    // When a equals the radius, h is zero and both points coincide.
                    if (a != c0rad) {
                        ix1 = x0 - h * (c1y - c0y) / d;
                        iz1 = z0 + h * (c1x - c0x) / d;
                    }

                    // atan2(dx, -dz) minus 90 degrees equals the usual atan2(dz, dx), with values
                    // in (-270, 90]. A point straight along +x from circle 1's center gives 90 -
                    // 90 = 0.
                    double id0 = Math.atan2(ix0 - c1x, -(iz0 - c1y)) * 180D / Math.PI - 90D;
                    double id1 = Math.atan2(ix1 - c1x, -(iz1 - c1y)) * 180D / Math.PI - 90D;
                    // Keeps start at or above end; the border is then drawn over increasing angles
                    // from the end value to the start value. Circle 0 at (0,0) with radius 10 and
                    // circle 1 at (10,0) with radius 5 give about -104.5 and -255.5. That spans
                    // 104.5 through 180 to 255.5 degrees, the side of circle 1 facing circle 0.
                    if (id0 < id1)
                        id0 += 360D;

                    return new Arc(id0, id1);
                }

                // Here one circle holds the other without crossing; if the view circle is the
                // smaller one, it lies wholly inside the zone and no edge shows.
                if (c0rad < c1rad)
                    return null;

                // второй круг лежит в другом полностью
            }
            // Reached when the zone circle lies within the view circle, concentric or not, so the
            // whole border is drawn.
            return new Arc();
        }

        /**
         * Full-turn arc from 0 to 360 degrees.
         */
        public Arc() {
            this(0D, 360D);
        }

        public Arc(double startAngle, double endAngle) {
            this.startAngle = startAngle;
            this.endAngle = endAngle;
        }

        public double getStartAngle() {
            return startAngle;
        }

        public double getEndAngle() {
            return endAngle;
        }
    }

    /**
     * Tessellates the visible part of the zone border as a band from radius - thicknessBottom to
     * radius + thicknessTop pixels. The view circle given to Arc.from has the rectangle's half
     * diagonal plus 5 pixels as its radius, converted to blocks. A 300 by 400 rectangle gives 255
     * pixels, or 510 blocks at tileSize 256.
     */
    public void drawCircleBorder(int x, int y, int width, int height, float posX, float posZ, float circleX, float circleZ, float circleRadius, float thicknessTop, float thicknessBottom, float tileSize) {
        float halfWidth = width / 2F;
        float halfHeight = height / 2F;
        float centerX = x + halfWidth;
        float centerY = y + halfHeight;
        float pixelScale = getCoordScale(tileSize);

        float targetR = circleRadius * pixelScale;
        float targetX = centerX + (circleX - posX) * pixelScale;
        float targetY = centerY + (circleZ - posZ) * pixelScale;

        Arc arc = Arc.from(posX, posZ, (Math.sqrt(width * width + height * height) * 0.5D + 5D) / pixelScale,
                circleX, circleZ, circleRadius);
        if (arc == null)
            return;


        // Uses at least 90 segments, and about one per 2 pixels of circumference (pi * R segments
        // over 2 * pi * R pixels); R = 100 gives 314.
        int sides = Math.max(90, (int) Math.round(Math.PI * targetR));
        double theta = Math.toRadians(360D / sides);
        // Arc angles become segment indices, truncated toward zero, and two extra segments on each
        // side cover the truncation. With 90 sides, the arc -104.5 to -255.5 gives indices -26 and
        // -63, so drawing starts at index -65 and covers 41 segments. For the full 0 to 360 arc
        // the count stays at sides, starting 2 segments back, for one full turn.
        int startIndex = (int)(arc.getStartAngle() / 360D * sides);
        int endIndex = (int)(arc.getEndAngle() / 360D * sides);
        double offset = (Math.min(startIndex, endIndex) - 2) * theta;
        int oldSides = sides;
        sides = Math.min(sides, Math.abs(startIndex - endIndex) + 4);

        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_QUADS);


        double angle = -1D;
        double prevCos = 0D;
        double prevSin = 0D;
        // Each step after the first adds one quad joining the previous and current angles. Its
        // vertices go outer then inner at the previous angle, then inner then outer at the current
        // one, so neighbouring quads share an edge.
        for (int i = 0; i <= sides; i++) {
            angle = offset + i * theta;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);

            if (i > 0) {
                // previous segment edge (outer, inner)
                tessellator.func_78377_a(targetX + prevCos * (targetR + thicknessTop), targetY + prevSin * (targetR + thicknessTop), 0D);
                tessellator.func_78377_a(targetX + prevCos * (targetR - thicknessBottom), targetY + prevSin * (targetR - thicknessBottom), 0D);

                // current segment edge (inner, outer)
                tessellator.func_78377_a(targetX + cos * (targetR - thicknessBottom), targetY + sin * (targetR - thicknessBottom), 0D);
                tessellator.func_78377_a(targetX + cos * (targetR + thicknessTop), targetY + sin * (targetR + thicknessTop), 0D);
            }

            prevCos = cos;
            prevSin = sin;
        }
        tessellator.func_78381_a();
    }

    /**
     * Draws the border three times around the same radius. First comes a black band 4 pixels wider
     * on each side at 5% of the color's alpha, then one 2 pixels wider at 10%, then the border
     * itself in the color. The narrower passes go last so they lie over the wider ones, leaving a
     * soft dark fringe.
     */
    public void drawCircleBorderWithShadow(int x, int y, int width, int height, float posX, float posZ, float circleX, float circleZ, float circleRadius, float thickness, float tileSize, Color color) {
        GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.05F * color.getAlpha());
        drawCircleBorder(x, y, width, height, posX, posZ, circleX, circleZ, circleRadius, thickness + 4F, thickness + 4F, tileSize);
        GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.1F * color.getAlpha());
        drawCircleBorder(x, y, width, height, posX, posZ, circleX, circleZ, circleRadius, thickness + 2F, thickness + 2F, tileSize);
        GL11.glColor4f(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
        drawCircleBorder(x, y, width, height, posX, posZ, circleX, circleZ, circleRadius, thickness, thickness, tileSize);
    }

    public void drawPath(int x, int y, int width, int height, float posX, float posZ, float entityPosX, float enityPosZ, float circleX, float circleZ, float circleRadius, float thickness, float tileSize) {
        // The line is drawn only while the entity is outside the circle, meaning its squared
        // distance exceeds the radius squared. That also keeps the square root below above zero,
        // so there is no division by zero.
        float dist = (entityPosX-circleX)*(entityPosX-circleX) + (enityPosZ-circleZ)*(enityPosZ-circleZ);
        if (dist > circleRadius * circleRadius) {
            float centerX = x + width / 2F;
            float centerY = y + height / 2F;
            float pixelScale = getCoordScale(tileSize);
            // scale
            circleX = centerX + (circleX - posX) * pixelScale;
            circleZ = centerY + (circleZ - posZ) * pixelScale;
            entityPosX = centerX + (entityPosX - posX) * pixelScale;
            enityPosZ = centerY + (enityPosZ - posZ) * pixelScale;


            // The ratio radius / distance is the same in world and screen units, so it can scale
            // the screen offset directly. A circle at the origin with radius 100 and an entity at
            // (300, 400) give distance 500 and ratio 0.2, putting the target at (60, 80), on the
            // circle.
            float range = circleRadius / MathHelper.func_76129_c(dist);
            float targetX = circleX + (entityPosX - circleX) * range;
            float targetY = circleZ + (enityPosZ - circleZ) * range;


            // A translucent black line at twice the width goes first as an outline; the light line
            // is drawn on top.
            GL11.glColor4f(0F, 0F, 0F, 0.2F);
            GL11.glLineWidth(2F * thickness);
            GL11.glBegin(GL11.GL_LINES);
            GL11.glVertex2f(entityPosX, enityPosZ);
            GL11.glVertex2f(targetX, targetY);
            GL11.glEnd();

            GL11.glColor4f(0.9F, 0.9F, 0.9F, 1F);
            GL11.glLineWidth(1F * thickness);
            GL11.glBegin(GL11.GL_LINES);
            GL11.glVertex2f(entityPosX, enityPosZ);
            GL11.glVertex2f(targetX, targetY);
            GL11.glEnd();
        }
    }

    /**
     * Draws a size-pixel square with whatever texture is bound, centered on the marker's screen
     * position and rotated by markerYaw degrees about the screen normal. The matrix push and pop
     * keep the transform from reaching later drawing.
     */
    public void drawMarker(int x, int y, int width, int height, float posX, float posZ, float markerX, float markerZ, float markerYaw, float size, float tileSize) {
        float pixelScale = getCoordScale(tileSize);

        GL11.glPushMatrix();
        GL11.glTranslatef(x + width / 2F + (markerX - posX) * pixelScale, y + height / 2F + (markerZ - posZ) * pixelScale, 0F);
        GL11.glRotatef(markerYaw, 0F, 0F, 1F);
        RenderUtils.drawTexturedRect(-size / 2F, -size / 2F, size, size, 0F, 0F, 1F, 1F);
        GL11.glPopMatrix();
    }

    /**
     * Same placement and rotation, but the icon draws itself; isLoaded is not checked here.
     */
    public void drawMarker(TextureManager textureManager, IconResource icon, int x, int y, int width, int height, float posX, float posZ, float markerX, float markerZ, float markerYaw, float size, float tileSize) {
        float pixelScale = getCoordScale(tileSize);

        GL11.glPushMatrix();
        GL11.glTranslatef(x + width / 2F + (markerX - posX) * pixelScale, y + height / 2F + (markerZ - posZ) * pixelScale, 0F);
        GL11.glRotatef(markerYaw, 0F, 0F, 1F);
        icon.draw(textureManager, -size / 2F, -size / 2F, size, size);
        GL11.glPopMatrix();
    }

    /**
     * Drawable returned by getIcon. isLoaded tells whether its image is ready, and draw fills the
     * given rectangle, binding its own textures.
     */
    public static interface IconResource {
        public boolean isLoaded();

        public void draw(TextureManager textureManager, float x, float y, float width, float height);
    }
}
