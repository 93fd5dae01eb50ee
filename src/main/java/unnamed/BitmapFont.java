/*
 * Loads a bitmap font from a class-path resource and draws characters with it. getFont keeps one
 * weakly referenced font per filename and builds recolored copies from it instead of rereading the
 * file. findGlyph finds a character's range, starting from the last match. drawChar expands that
 * glyph's 1-bit bitmap into ARGB pixels once, caches them in the range and registers them in a
 * static LruIndex shared by all fonts.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont extends TextMeasurer
{
	private static final LruIndex glyphCache = new LruIndex();
	/**
	 * Weak references keyed by filename; only fonts read from a file are entered, never recolored
	 * copies.
	 */
	private static final Hashtable fontCache = new Hashtable(5);
	private int color = -16777216;
	private int backgroundColor = 0;
	private GlyphRange[] glyphs;
	private int lastGlyphIndex;
	private int hash;
	private short height;
	private int ascent;
	private short spaceWidth;
	private short size;

	/**
	 * Reuses a cached font only when both colors match; otherwise copies its metrics and glyph
	 * ranges with the new colors. A cleared or absent entry reloads the file.
	 */
	public static BitmapFont getFont(String filename, int color, int backgroundColor)
	{
		BitmapFont cached;
		if(fontCache.containsKey(filename) && (cached = (BitmapFont)((WeakReference)fontCache.get(filename)).get()) != null)
		{
			if(cached.color == color && cached.backgroundColor == backgroundColor)
			{
				return cached;
			}
			else
			{
				return new BitmapFont(cached, color, backgroundColor);
			}
		}
		else
		{
			return new BitmapFont(filename, color, backgroundColor);
		}
	}

	private BitmapFont(String filename, int color, int backgroundColor)
	{
		try
		{
			this.glyphs = this.loadGlyphs(filename);
		}
		catch(IOException e)
		{
			throw new IllegalArgumentException("Unable to load font: " + filename);
		}

		this.color = color;
		this.backgroundColor = backgroundColor;
		this.hash = filename.hashCode();
		fontCache.put(filename, new WeakReference(this));
	}

	private BitmapFont(BitmapFont font, int color, int backgroundColor)
	{
		this.height = font.height;
		this.ascent = font.ascent;
		this.spaceWidth = font.spaceWidth;
		this.size = font.size;
		this.hash = font.hash;
		this.color = color;
		this.backgroundColor = backgroundColor;
		this.glyphs = new GlyphRange[font.glyphs.length];

		for(int i = 0; i < this.glyphs.length; ++i)
		{
			this.glyphs[i] = GlyphRange.copyOf(font.glyphs[i]);
		}

	}

	/**
	 * Reads a discarded UTF string, then four shorts (size, line height, space width, ascent),
	 * then an int range count, and skips 12 bytes per range. Each range gives a glyph count, a
	 * first and last char, and per glyph a y offset, width, height, word count and the bitmap
	 * words. The stream is closed on success and on failure.
	 */
	private GlyphRange[] loadGlyphs(String filename) throws IOException
	{
		DataInputStream stream = null;
		GlyphRange[] loaded = null;

		try
		{
			stream = new DataInputStream(BitmapFont.class.getResourceAsStream(filename));
			stream.readUTF();
			this.size = stream.readShort();
			this.height = stream.readShort();
			this.spaceWidth = stream.readShort();
			this.ascent = stream.readShort();
			int chunkCount = stream.readInt();
			stream.skipBytes(chunkCount * 12);
			GlyphRange[] chunks = new GlyphRange[chunkCount];

			for(int i = 0; i < chunks.length; ++i)
			{
				GlyphRange chunk = new GlyphRange();
				chunks[i] = chunk;
				int glyphCount = stream.readInt();
				chunk.firstChar = stream.readChar();
				chunk.lastChar = stream.readChar();
				chunk.yOffsets = new byte[glyphCount];
				chunk.widths = new byte[glyphCount];
				chunk.heights = new byte[glyphCount];
				chunk.pixelCache = new int[glyphCount][];
				chunk.glyphBits = new int[glyphCount][];

				for(int j = 0; j < glyphCount; ++j)
				{
					chunk.yOffsets[j] = stream.readByte();
					chunk.widths[j] = stream.readByte();
					chunk.heights[j] = stream.readByte();
					// The word count is a signed byte, so it must be 0..127; a negative count
					// makes the allocation fail.
					int[] bits = new int[stream.readByte()];

					for(int k = 0; k < bits.length; ++k)
					{
						bits[k] = stream.readInt();
					}

					chunk.glyphBits[j] = bits;
				}
			}

			loaded = chunks;
		}
		catch(Throwable t)
		{
			try
			{
				if(stream != null)
				{
					stream.close();
				}
			}
			catch(Exception e)
			{
			}

			throw t;
		}

		try
		{
			stream.close();
		}
		catch(Exception e)
		{
		}

		return loaded;
	}

	public final int drawChar(Graphics g, char ch, int x, int y)
	{
		if(ch == 32)
		{
			return this.spaceWidth;
		}
		else
		{
			GlyphRange glyph = this.findGlyph(ch);
			if(glyph == null)
			{
				return 0;
			}
			else
			{
				int index = ch - glyph.firstChar;
				int width = glyph.widths[index];
				int rows = glyph.heights[index];
				int[] rgbCache;
				if(glyph.pixelCache[index] == null)
				{
					// A glyph with zero or negative width draws nothing and advances by 0.
					if(width <= 0)
					{
						return 0;
					}

					int wordIndex = 0;
					int[] bits = glyph.glyphBits[index];
					int pixelCount = width * rows;
					rgbCache = new int[pixelCount];
					int word = 0;

					// Expand the 1-bit-per-pixel bitmap, most significant bit first
					for(int p = 0; p < pixelCount; ++p)
					{
						// A new word is fetched every 32 pixels, so a glyph 5 wide and 8 rows tall
						// has 40 pixels and uses two words.
						if((p & 31) == 0)
						{
							word = bits[wordIndex++];
						}

						// A negative word has its top bit set. The shift below brings the next bit
						// to the top, so bits 101 give color, background, color.
						if(word < 0)
						{
							rgbCache[p] = this.color;
						}
						else
						{
							rgbCache[p] = this.backgroundColor;
						}

						word <<= 1;
					}

					glyph.pixelCache[index] = rgbCache;
					LruIndex.insert(glyphCache, glyph.pixelCache, index);
				}
				else
				{
					rgbCache = glyph.pixelCache[index];
				}

				// yOffsets shifts the glyph down from y. The pixels go through an image because
				// MicroEmulator's drawRGB ignores the translation and clip of the Graphics.
				g.drawImage(Image.createRGBImage(rgbCache, width, rows, true), x, y + glyph.yOffsets[index], Graphics.TOP | Graphics.LEFT);
				return width;
			}
		}
	}

	/**
	 * Moves forward while ch is past the current range's end and backward while ch is before its
	 * start. After a backward move, landing past a range's end means ch sits in a gap, and null is
	 * returned. Running off the array is caught and also gives null. Ranges must be sorted
	 * ascending and must not overlap.
	 */
	private GlyphRange findGlyph(char ch)
	{
		int index = this.lastGlyphIndex;
		boolean movedBack = false;

		while(true)
		{
			try
			{
				if(ch <= this.glyphs[index].lastChar)
				{
					if(ch < this.glyphs[index].firstChar)
					{
						--index;
						movedBack = true;
						continue;
					}

					this.lastGlyphIndex = index;
					return this.glyphs[index];
				}
			}
			catch(Exception e)
			{
				return null;
			}

			if(movedBack)
			{
				return null;
			}

			++index;
		}
	}

	public final short charWidth(char c)
	{
		if(c == 32)
		{
			return this.spaceWidth;
		}
		else
		{
			GlyphRange glyph = this.findGlyph(c);
			if(glyph != null)
			{
				int index = c - glyph.firstChar;
				return glyph.widths[index];
			}
			else
			{
				return 0;
			}
		}
	}

	public final short getLineHeight()
	{
		return this.height;
	}

	public final int getSpaceWidth()
	{
		return this.ascent;
	}
}
