/*
 * Computes screen coordinates for rows of four small colored markers. The markers sit along the
 * edges of a 4-by-4 block of cells, with twelve places in an outer set and twelve in an inner set,
 * sized from one cell's width and height. Each index 0 to 11 picks a start point, a direction code
 * and a layout: a horizontal step of 22 or a vertical step of 30 or 20. Four Positions follow with
 * types 1 to 4, and the type sets each marker's background color. The map builders call the
 * per-index method for every index, and each call builds new objects.
 */
package com.alvara.mewtwo.common;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiReactionArrowPositionUtil {
	
	/**
	 * Holds one marker's coordinates, its direction code and a type from 1 to 4; both type setters
	 * also update backgroundColor.
	 */
	public static class Position {
		private int type;
		private float x;
		private float y;
		private int direction;
		/**背景色彩*/
		private int backgroundColor;
		
		public int getType() {
			return type;
		}
		/**
		 * "权" gives type 2, "科" type 3 and "忌" type 4; any other text keeps type 1 and its default
		 * color, and null text throws NullPointerException.
		 */
		public void setTypeStr(String text) {
			int backgroundColor = Color.parseColor("#3b9033");
			this.type = 1;
			if (text.equals("权")) {
				this.type = 2;
				backgroundColor = Color.parseColor("#800190");
			}
			if (text.equals("科")) {
				this.type = 3;
				backgroundColor = Color.parseColor("#1173de");
			}
			if (text.equals("忌")) {
				this.type = 4;
				backgroundColor = Color.parseColor("#f53f31");
			}
			setBackgroundColor(backgroundColor);
		}
		/**
		 * Any type other than 2, 3 or 4, including 0, keeps the given value but gets the same
		 * default color as type 1.
		 */
		public void setType(int type) {
			this.type = type;
			int backgroundColor = Color.parseColor("#3b9033");
			if (type == 2) {
				backgroundColor = Color.parseColor("#800190");
			}
			if (type == 3) {
				backgroundColor = Color.parseColor("#1173de");
			}
			if (type == 4) {
				backgroundColor = Color.parseColor("#f53f31");
			}
			setBackgroundColor(backgroundColor);
		}
		public float getX() {
			return x;
		}
		public void setX(float x) {
			this.x = x;
		}
		public float getY() {
			return y;
		}
		public void setY(float y) {
			this.y = y;
		}
		public int getDirection() {
			return direction;
		}
		public void setDirection(int direction) {
			this.direction = direction;
		}
		public int getBackgroundColor() {
			return backgroundColor;
		}
		public void setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
		}
	}
	
	
	/**
	 * Keys 0 to 11, each mapped to the four outer positions for that index.
	 */
	public static Map<Integer, List<Position>> outsideMap(int moduleWidth, int moduleHeight) {
		Map<Integer, List<Position>> map = new HashMap<Integer, List<Position>>();
		for (int i = 0; i < 12; i++) {
			List<Position> positions = outsizePositions(i, moduleWidth, moduleHeight);
			map.put(i, positions);
		}
		return map;
	}
	
	/**
	 * An index outside 0 to 11 matches no branch and keeps x = 0, y = 0, direction 1 and layout 1.
	 * With width 100 and height 120, index 0 starts at x = 200 + 50 - 44 = 206, y = 480 - 40 =
	 * 440, giving markers at x 206, 228, 250 and 272, all at y 440.
	 */
	public static List<Position> outsizePositions(int index, int moduleWidth, int moduleHeight) {
		int direction = 1;
		float x = 0; // x起始位置
		float y = 0; // y起始位置
		// moduleWidth / 2 and moduleHeight / 2 below are integer divisions done before the float
		// assignment, so a width of 101 contributes 50.
		int type = 1; // 1为平着, 2为竖着, 3为竖着且间距较小
		if (index == 0) { x = moduleWidth * 2 + moduleWidth / 2 - 44; y = moduleHeight * 4 - 40; direction = 3; }
		if (index == 1) { x = moduleWidth * 1 + moduleWidth / 2 - 44; y = moduleHeight * 4 - 40; direction = 4; }
		if (index == 2) { x = moduleWidth / 2 - 44; y = moduleHeight * 4 - 40; direction = 4; }
		if (index == 3) { x = 0; y = moduleHeight * 2 + moduleHeight / 2 - 80; direction = 4; type = 2; }
		if (index == 4) { x = 0; y = moduleHeight * 1 + moduleHeight / 2 - 80; direction = 1; type = 2; }
		if (index == 5) { x = 0; y = (moduleHeight - 80) / 2; direction = 1; type = 2; }
		if (index == 6) { x = moduleWidth / 2 + moduleWidth - 44; y = 0; direction = 1; type = 1; }
		if (index == 7) { x = moduleWidth * 2 + moduleWidth / 2 - 44; y = 0; direction = 2; type = 1; }
		if (index == 8) { x = moduleWidth * 4 - 22; y = (moduleHeight - 80) / 2; direction = 2; type = 2; }
		if (index == 9) { x = moduleWidth * 4 - 22; y = moduleHeight * 1 + moduleHeight / 2 - 80; direction = 2; type = 2; }
		if (index == 10) { x = moduleWidth * 4 - 22; y = moduleHeight * 2 + moduleHeight / 2 - 80; direction = 3; type = 2; }
		if (index == 11) { x = moduleWidth * 3 + moduleWidth / 2 - 44; y = moduleHeight * 4 - 40; direction = 3; type = 1; }
		
		// Marker i gets type i + 1, so the four types always come in order 1 to 4 along the row or
		// column.
		List<Position> positions = new ArrayList<Position>();
		for (int i = 0; i < 4; i++) {
			Position position = new Position();
			position.setType(i + 1);
			position.setDirection(direction);
			if (type == 1) {
				position.setX(x + i * 22);
				position.setY(y);
			}
			if (type == 2) {
				position.setX(x);
				position.setY(y + i * 30);
			}
			if (type == 3) {
				position.setX(x);
				position.setY(y + i * 20);
			}
			positions.add(position);
		}
		return positions;
	}
	
	/**
	 * Same as outsideMap, but filled from insidePositions.
	 */
	public static Map<Integer, List<Position>> insideMap(int moduleWidth, int moduleHeight) {
		Map<Integer, List<Position>> map = new HashMap<Integer, List<Position>>();
		for (int i = 0; i < 12; i++) {
			List<Position> positions = insidePositions(i, moduleWidth, moduleHeight);
			map.put(i, positions);
		}
		return map;
	}
	
	public static List<Position> insidePositions(int index, int moduleWidth, int moduleHeight) {
		int direction = 1;
		float x = 0; // x起始位置
		float y = 0; // y起始位置
		int type = 1; // 1为平着, 2为竖着, 3为竖着且间距较小
		// Being floats, the offsets make their expressions float, so offset / 2 is 5.0 and offset1
		// / 2 is 2.0.
		float offset = 10;
		float offset1 = 4;
		if (index == 0) { x = moduleWidth * 2 + moduleWidth / 2 - 44; y = moduleHeight * 3 - 40 + offset; }
		if (index == 1) { x = moduleWidth * 1 + moduleWidth / 2 - 44; y = moduleHeight * 3 - 40 + offset; direction = 2; }
		// Only this index uses layout 3. With width 100 and height 120 it starts at x = 90, y =
		// 360 - 40 + 4 = 324, with markers at y 324, 344, 364 and 384.
		if (index == 2) { x = moduleWidth - offset; y = moduleHeight * 3 - 40 + offset1; type = 3; direction = 2; }
		if (index == 3) { x = moduleWidth - offset; y = moduleHeight * 2 + moduleHeight / 2 - 80; direction = 2; type = 2; }
		if (index == 4) { x = moduleWidth - offset / 2; y = moduleHeight * 1 + moduleHeight / 2 - 80; type = 2; direction = 3; }
		if (index == 5) { x = moduleWidth - offset / 2; y = moduleHeight - 40 - 80; type = 2; direction = 3; }
		if (index == 6) { x = moduleWidth / 2 + moduleWidth - 44; y = moduleHeight - offset; type = 1; direction = 3; }
		if (index == 7) { x = moduleWidth * 2 + moduleWidth / 2 - 44; y = moduleHeight - offset; type = 1; direction = 4; }
		if (index == 8) { x = moduleWidth * 3; y = moduleHeight - offset * 2; type = 1; direction = 4; }
		if (index == 9) { x = moduleWidth * 3 - 22 + offset1; y = moduleHeight / 2 + moduleHeight - 80; type = 2; direction = 4; }
		if (index == 10) { x = moduleWidth * 3 - 22 + offset1; y = moduleHeight * 2 + moduleHeight / 2 - 80; type = 2; direction = 1; }
		if (index == 11) { x = moduleWidth * 3 - 22 + offset1 / 2; y = moduleHeight * 3 - 40 + offset1; type = 1; direction = 1; }
		List<Position> positions = new ArrayList<ZiWeiReactionArrowPositionUtil.Position>();
		for (int i = 0; i < 4; i++) {
			Position position = new Position();
			position.setType(i + 1);
			position.setDirection(direction);
			if (type == 1) {
				position.setX(x + i * 22);
				position.setY(y);
			}
			if (type == 2) {
				position.setX(x);
				position.setY(y + i * 30);
			}
			if (type == 3) {
				position.setX(x);
				position.setY(y + i * 20);
			}
			positions.add(position);
		}
		return positions;
	}
	
	
}
