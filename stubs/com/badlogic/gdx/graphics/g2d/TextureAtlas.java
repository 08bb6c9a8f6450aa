// Plain stand-in for the engine: a texture atlas read from a libGDX text pack file.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Named regions. Parsing follows the engine's pack reader line by line, but the page images are
 * not loaded: a parsed region has no texture until one is set on it.
 */
public final class TextureAtlas {
	private static final List<String> FORMATS = Arrays.asList("Alpha", "Intensity", "LuminanceAlpha",
		"RGB565", "RGBA4444", "RGB888", "RGBA8888");
	private static final List<String> FILTERS = Arrays.asList("Nearest", "Linear", "MipMap",
		"MipMapNearestNearest", "MipMapLinearNearest", "MipMapNearestLinear", "MipMapLinearLinear");

	/** the regions, in pack order **/
	public final Array<AtlasRegion> regions = new Array<>();

	/** An empty atlas. */
	public TextureAtlas() {
	}

	/**
	 * Reads a pack file: blocks separated by blank lines, each a page-image line, an optional
	 * "size:" line, then "format:", "filter:" and "repeat:", then the regions. A region is its name
	 * line and then "rotate:", "xy:", "size:", optional "split:" (and "pad:" after it), "orig:",
	 * "offset:" and "index:", in that order. An empty file is an empty atlas.
	 * @throws GdxRuntimeException "Error reading pack file" when the file cannot be read or parsed
	 */
	public TextureAtlas(com.badlogic.gdx.files.FileHandle packFile) {
		String text = packFile.readString();
		List<AtlasRegion> parsed = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new StringReader(text))) {
			boolean inPage = false;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty()) {
					inPage = false;
				} else if (!inPage) {
					readPageHeader(reader);
					inPage = true;
				} else {
					parsed.add(readRegion(line, reader));
				}
			}
		} catch (IOException | RuntimeException ex) {
			throw new GdxRuntimeException("Error reading pack file: " + packFile, ex);
		}
		// A stable sort: regions with an index come first by index, those without keep their order.
		parsed.sort((r1, r2) -> Integer.compare(sortIndex(r1), sortIndex(r2)));
		for (AtlasRegion region : parsed) {
			regions.add(region);
		}
	}

	/** The first region of that name, or null. */
	public AtlasRegion findRegion(String name) {
		for (int index = 0; index < regions.size; index++) {
			AtlasRegion region = regions.get(index);
			if (region.name.equals(name)) return region;
		}
		return null;
	}

	/**
	 * Adds a copy of the region under that name, with the region's texture, corner and
	 * size. (The engine keeps the corner as a fraction of the page image and scales it to the new
	 * texture; here it stays in pixels, which is the same when the page and the texture have the
	 * same size, as the assets must.)
	 */
	public AtlasRegion addRegion(String name, TextureRegion region) {
		AtlasRegion added = new AtlasRegion(region);
		added.name = name;
		regions.add(added);
		return added;
	}

	/** There are no page textures to release; the regions stay usable. */
	public void dispose() {
	}

	private static void readPageHeader(BufferedReader reader) throws IOException {
		String[] tuple = readTuple(reader);
		if (tuple.length == 2) {
			// "size: w, h" is written only by newer packers.
			Integer.parseInt(tuple[0]);
			Integer.parseInt(tuple[1]);
			tuple = readTuple(reader);
		}
		check(FORMATS, tuple[0], "format");
		tuple = readTuple(reader);
		check(FILTERS, tuple[0], "filter");
		check(FILTERS, tuple[1], "filter");
		readValue(reader); // repeat: x, y, xy or none
	}

	private static AtlasRegion readRegion(String name, BufferedReader reader) throws IOException {
		boolean rotate = Boolean.parseBoolean(readValue(reader));
		String[] xy = readTuple(reader);
		String[] size = readTuple(reader);
		int width = Integer.parseInt(size[0]);
		int height = Integer.parseInt(size[1]);
		AtlasRegion region = new AtlasRegion(null, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]),
			rotate ? height : width, rotate ? width : height);
		region.name = name;
		String[] tuple = readTuple(reader);
		if (tuple.length == 4) {
			// split, then maybe pad (only ever after split)
			tuple = readTuple(reader);
			if (tuple.length == 4) {
				tuple = readTuple(reader);
			}
		}
		Integer.parseInt(tuple[0]); // orig
		Integer.parseInt(tuple[1]);
		readTuple(reader); // offset
		region.index = Integer.parseInt(readValue(reader));
		return region;
	}

	private static String readValue(BufferedReader reader) throws IOException {
		String line = reader.readLine();
		if (line == null) throw new GdxRuntimeException("Unexpected end of pack file");
		int colon = line.indexOf(':');
		if (colon == -1) throw new GdxRuntimeException("Invalid line: " + line);
		return line.substring(colon + 1).trim();
	}

	/** The comma-separated values after the colon, at most four, each trimmed. */
	private static String[] readTuple(BufferedReader reader) throws IOException {
		String[] parts = readValue(reader).split(",", 4);
		for (int index = 0; index < parts.length; index++) {
			parts[index] = parts[index].trim();
		}
		return parts;
	}

	private static void check(List<String> allowed, String value, String what) {
		if (!allowed.contains(value)) throw new GdxRuntimeException("Unknown " + what + ": " + value);
	}

	private static int sortIndex(AtlasRegion region) {
		return region.index == -1 ? Integer.MAX_VALUE : region.index;
	}

	/** A region of an atlas. */
	public static class AtlasRegion extends TextureRegion {
		/** the name it is found by **/
		public String name;
		/** the index from the pack file, -1 for none; orders the atlas **/
		int index = -1;

		public AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}

		/** A copy of another region: same texture, corner and size. */
		public AtlasRegion(TextureRegion region) {
			super(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
		}
	}
}
