/*
 * Holds layout values for one displayed element: size ratios applied to base dimensions, offsets,
 * corner radius, elevation and three nullable flags. The values are filled in through the nested
 * Builder and read back through getters. getWidth and getHeight derive pixel sizes from a ratio
 * and its base. The other getters return the stored boxed values, which stay null until their
 * setter runs.
 */
package app.display;

public class HkDataSource {

	private Float widthRatio;
	private Float heightRatio;
	private Float marginXRatio;
	private Float marginYRatio;
	private Integer baseWidth;
	private Integer baseHeight;
	private Integer offsetX;
	private Integer offsetY;
	private Integer radius;
	private Integer elevation;

	private Boolean clickable;

	private Boolean visible;

	private Boolean enabled;

	public static Builder newBuilder() {
		return new Builder();
	}

	public Integer getRadius() {
		return radius;
	}

	public Boolean isVisible() {
		return visible;
	}

	public Boolean isEnabled() {
		return enabled;
	}

	public Boolean isClickable() {
		return clickable;
	}

	/**
	 * Multiplies the float ratio by its base and truncates toward zero, e.g. 0.75 × 1000 = 750.
	 * Unboxing throws NullPointerException if either value was never set, and getHeight follows
	 * the same rule.
	 */
	public int getWidth() {
		return (int) (getWidthRatio() * getBaseWidth());
	}

	public int getHeight() {
		return (int) (getHeightRatio() * getBaseHeight());
	}

	public Integer getBaseWidth() {
		return baseWidth;
	}

	public Integer getBaseHeight() {
		return baseHeight;
	}

	public Float getWidthRatio() {
		return widthRatio;
	}

	public Float getHeightRatio() {
		return heightRatio;
	}


	public Integer getOffsetY() {
		return offsetY;
	}

	public Integer getOffsetX() {
		return offsetX;
	}


	public Integer getElevation() {
		return elevation;
	}

	/**
	 * Each Builder creates its one instance up front; every setter writes straight into it and
	 * returns the builder for chaining.
	 */
	public static class Builder {

		private final HkDataSource config;

		public Builder() {
			this.config = new HkDataSource();
		}

		/**
		 * Returns that same instance, not a copy, so setter calls made after build still change
		 * the object already handed out.
		 */
		public HkDataSource build() {
			return config;
		}

		public Builder setVisible(Boolean visible) {
			config.visible = visible;
			return this;
		}

		public Builder setEnabled(Boolean enabled) {
			config.enabled = enabled;
			return this;
		}

		public Builder setClickable(Boolean clickable) {
			config.clickable = clickable;
			return this;
		}

		public Builder setMarginXRatio(Float marginXRatio) {
			config.marginXRatio = marginXRatio;
			return this;
		}

		public Builder setMarginYRatio(Float marginYRatio) {
			config.marginYRatio = marginYRatio;
			return this;
		}

		public Builder setBaseWidth(Integer baseWidth) {
			config.baseWidth = baseWidth;
			return this;
		}

		public Builder setBaseHeight(Integer baseHeight) {
			config.baseHeight = baseHeight;
			return this;
		}

		public Builder setWidthRatio(Float widthRatio) {
			config.widthRatio = widthRatio;
			return this;
		}

		public Builder setHeightRatio(Float heightRatio) {
			config.heightRatio = heightRatio;
			return this;
		}

		public Builder setOffsetY(Integer offsetY) {
			config.offsetY = offsetY;
			return this;
		}

		public Builder setOffsetX(Integer offsetX) {
			config.offsetX = offsetX;
			return this;
		}

		public Builder setElevation(Integer elevation) {
			config.elevation = elevation;
			return this;
		}

		public Builder setRadius(Integer radius) {
			config.radius = radius;
			return this;
		}

	}

}
