/*
 * Has two separate jobs. An instance lays a string out into line boxes and wraps each box in an
 * ItemView with its running start position. The static fill writes one int over an array range.
 * The static getters expose the layout settings to other classes.
 */
package unnamed;

import java.util.Enumeration;

public final class FillUtil {

	private TextMeasurer measurer;

	private int lineSpacing;

	private short align;

	private boolean needsTouch;

	private TextLines text;

	private Component[] components;

	public FillUtil( TextMeasurer aMeasurer, int aLineSpacing, short anAlign ) {
		text = TextLines.EMPTY;
		lineSpacing = aLineSpacing;
		measurer = aMeasurer;
		align = anAlign;
		if( align == 1 ) {
			needsTouch = true;
		}
	}

	/**
	 * TextLines is rebuilt only when the string changes. Start positions are running sums of
	 * result.values: values 5, 7 and 3 give starts 0, 5 and 12. The line ends are then stored, and
	 * the last line is truncated at the end of the last component.
	 */
	public final Component[] build( String string, Enumeration boxes ) {
		if( !text.getText().equals( string ) ) {
			text = new TextLines( string );
		}
		// Align 1 turns into 8 after the first build, but touch still runs on every build.
		if( needsTouch ) {
			text.touch();
			align = 8;
		}
		ArrayHolder result = LineBuilder.layout( text, boxes, measurer, lineSpacing );
		components = new Component[result.list.size()];
		Object[] objects = result.list.getItems();
		int position = 0;
		for( int i = 0; i < components.length; ++i ) {
			components[i] = new ItemView( this, ( Bitmap ) objects[i], position, result.values[i] );
			position += result.values[i];
		}
		text.setLineEnds( result.indexes );
		text.truncateToWidth( components[components.length - 1].getEnd(), text.getLineCount() - 1, measurer, false );
		return components;
	}

	static int getLineSpacing( FillUtil util ) {
		return util.lineSpacing;
	}

	static TextMeasurer getMeasurer( FillUtil util ) {
		return util.measurer;
	}

	static TextLines getText( FillUtil util ) {
		return util.text;
	}

	static short getAlign( FillUtil util ) {
		return util.align;
	}

	public FillUtil() {
	}

	/**
	 * Ranges under 32 are filled directly. Longer ones seed 16 values and then double the filled
	 * block by copying it onto itself, up to the top bit of length. For length 100 (top bit 6) it
	 * copies 16 and then 32 to reach 64, and the final arraycopy fills the remaining 36 from
	 * already-filled values.
	 */
	public static void fill( int value, int[] array, int offset, int length ) {
		if( length < 32 ) {
			for( int i = 0; i < length; i++ ) {
				array[offset + i] = value;
			}
			return;
		}
		int i1;
		for( i1 = 0; i1 < 16; i1++ ) {
			array[offset + i1] = value;
		}
		int pos = offset + 16;
		int n = 16;
		int i;
		for( i = 5; i < 32; i++ ) {
			if( ( length >> i ) == 1 ) {
				for( int p = 5; p <= i; p++ ) {
					System.arraycopy( array, offset, array, pos, n );
					pos += n;
					n <<= 1;
				}
			}
		}
		System.arraycopy( array, offset, array, pos, length - ( pos - offset ) );
	}

}
