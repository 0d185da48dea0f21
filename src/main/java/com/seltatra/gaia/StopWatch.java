package com.seltatra.gaia;

public class StopWatch {

	private long startTime = 0;
	/**
	 * -1 means start() has never run. It is set only once, so getTotal() measures from the first
	 * start across all restarts.
	 */
	private long firstStart = -1;
	private String tag;
	private boolean running = false;

	/**
	* 结果类 用来记录计时结果
	*/
	public static class TimingResult {
		private String label;
		private long elapsedMs;

		public TimingResult(String label, long elapsed) {
			this.label = label;
			this.elapsedMs = elapsed;
		}

		public String describe() {
			return label + " using: " + elapsedMs + "ms";
		}

		public String getLabel() {
			return label;
		}

		public long getElapsed() {
			return elapsedMs;
		}

		@Override
		public String toString() {
			return describe();
		}
	}

	public StopWatch(String tag) {
		this.tag = tag;
	}

	/**
	 * Clears running, so a second lap() without a new start() gets the not-started result.
	 */
	private TimingResult finish(String lapLabel, long now) {
		long elapsed = now - startTime;
		TimingResult result = new TimingResult(tag + " -" + lapLabel + " ", elapsed);
		running = false;
		return result;
	}

	/**
	* 获取总时间
	*/
	public TimingResult getTotal() {
		long now = System.currentTimeMillis();
		long elapsed = now - firstStart;
		return new TimingResult(tag + " ", elapsed);
	}

	/**
	* 开始计时
	*/
	public void start() {
		startTime = System.currentTimeMillis();
		if (firstStart == -1) {
			firstStart = startTime;
		}
		running = true;
	}

	/**
	* 数据打点，结束计时
	*/
	public TimingResult lap(String lapLabel) {
		// The -1 elapsed time and the !!NOTSTARTED!! prefix flag a lap taken without a preceding
		// start().
		if (!running) {
			return new TimingResult("!!NOTSTARTED!!" + tag + " -" + lapLabel + " ", -1);
		}
		long now = System.currentTimeMillis();
		return finish(lapLabel, now);
	}

	/**
	* 数据打点，结束计时并重新开始下一次计时
	*/
	public TimingResult lapAndRestart(String lapLabel) {
		if (!running) {
			return new TimingResult("!!NOTSTARTED!!" + tag + " -" + lapLabel + " ", -1);
		}
		long now = System.currentTimeMillis();
		TimingResult result = finish(lapLabel, now);
		// start() reads the clock again, so the brief gap after finish belongs to neither lap.
		start();
		return result;
	}
}
