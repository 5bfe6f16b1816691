/*
 * Creates and reads description files stored at a given path with ".ini" appended. createFile
 * returns a writer whose section objects start from their field defaults. getFile returns a reader
 * only when that file already exists, and the reader parses the file by reflection into the same
 * section fields. Both variants fill sections through typed setters that turn numbers into
 * strings. generateFile serializes every section field whose type first implements
 * CanGenerateInterface and replaces any existing file.
 */
package com.elrinex.ecgfile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;

public class DescriptionFileUtils {

	/** path非空串时返回DescriptionFileWrite, path为空串则返回空, path为null时抛出异常 */
	public static DescriptionFile createFile(String path) {
		return checkFile(path) ? new DescriptionFileWrite(path) : null;
	}

	/** 描述文件存在且文件路径合法时将打开存在的desFile文件。返回DescriptionFileRead，否则返回null。 */
	public static DescriptionFile getFile(String path) throws Exception {
		return checkIsNewFile(path) ? new DescriptionFileRead(path) : null;
	}

	private static boolean checkFile(String path) {
		// Only null and the empty string are rejected; a blank path such as " " passes and yields
		// a writer.
		return Objects.requireNonNull(path, "path is null").equals("") ? false : true;
	}

	private static boolean checkIsNewFile(String path) {
		return Objects.requireNonNull(path, "path is null").equals("") ? false : new File(path + ".ini").exists();
	}

	/**
	 * Loads section objects from an existing file in its constructor; its setters then overwrite
	 * single values before generateFile rewrites the file.
	 */
	private static final class DescriptionFileRead extends DescriptionFile {

		DescriptionFileRead(String path) throws Exception {
			super(path);
			init();
		}

		private void init() throws Exception {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(super.path + ".ini"));
			try {
				String line = null;
				Object object = null; // 当前的域
				while ((line = bufferedReader.readLine()) != null) {
					// Removing every space lets "key = value" match as "key=value", but it also
					// strips spaces inside values, so "a b" is stored as "ab".
					line = line.trim().replaceAll(" ", "");
					// 1.找所有的域 格式：[域]
					if (line.indexOf("[") == 0 && line.lastIndexOf("]") == line.length() - 1) {
						// For "[rawdata]" this leaves "rawdata", which must equal the name of a
						// field declared directly on the superclass.
						line = line.substring(1, line.length() - 1);
						try {
							Field field = this.getClass().getSuperclass().getDeclaredField(line);
							// The section type needs an accessible no-argument constructor; if
							// lookup or creation fails the error is only printed and object keeps
							// the previous section, so the keys that follow are applied there.
							object = field.getType().newInstance();
							field.set(this, object);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 2.找所有的key-value
					if (line.contains("=")) {
						String[] kv = line.split("=");
						// Keys before the first section are ignored, and "key=" splits into one
						// element, so an empty value leaves the field unchanged; for "a=b=c" only
						// "b" is stored.
						if (object != null && kv.length > 1) {
							try {
								// The key must match a field declared on the section class itself,
								// and that field must accept a String; a mismatch is printed and
								// the line is skipped.
								Field field = object.getClass().getDeclaredField(kv[0]);
								field.set(object, kv[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} finally {
				// Closing in finally releases the file even when readLine throws.
				bufferedReader.close();
			}

		}

		@Override
		public void setChan(int chan) {
			// Numbers are stored in their string form, so 12 becomes "12"; each setter writes into
			// a section object, which must already be set.
			rawdata.channel = chan + "";
		}

		@Override
		public void setAdunit(float adunit) {
			rawdata.ad_unit = adunit + "";
		}

		@Override
		public void setSampling(int sampling) {
			rawdata.sampling_rate = sampling + "";
		}

		@Override
		public void setMeasureTime(int time) {
			rawdata.measure_time = time + "";
		}

		@Override
		public void setTelNumber(String number) {
			user_info.telNumber = number;
		}

		@Override
		public void setFilerName(String filter) {
			rawdata.filter = filter;
		}

		@Override
		public void setDeviceName(String deviceName) {
			manufactory.device = deviceName;
		}

		@Override
		public void setAge(String age) {
			user_info.age = age;
		}

		@Override
		public void setGender(int gender) {
			user_info.sex = gender + "";
		}

		@Override
		public void setUserName(String userName) {
			user_info.name = userName;
		}

		@Override
		public void setUserHeight(String height) {
			user_info.height = height;
		}

		@Override
		public void setElectrodeName(String electrodeName) {
			manufactory.electrodeName = electrodeName;
		}

		@Override
		public void setCompress(String compress) {
			rawdata.compress = compress;
		}

		@Override
		public void setEcgDataBlockSize(int ecgDataBlockSize) {
			rawdata.blocksize = ecgDataBlockSize + "";
		}

		@Override
		public void setCompanyCode(String companyCode) {
			manufactory.corporation = companyCode;
		}

		@Override
		public void setHaveTwice(boolean haveTwice) {
			// true is stored as "1" and false as "0".
			result.is_twice = (haveTwice ? 1 : 0) + "";
		}

		@Override
		public void setAlgorithmVersion(String algorithmVersion) {
			result.algorithm_version = algorithmVersion;
		}

		@Override
		public void setDatDataBlockSize(int datDataBlockSize) {
			result.blocksize = datDataBlockSize + "";
		}

		@Override
		public void setUserWeight(String weight) {
			user_info.weight = weight;
		}

		@Override
		public void setLastModifyUser(String phoneNumber) {
			result.last_modify_user = phoneNumber;
		}

		@Override
		public void setLastModifyTime(String date) {
			result.last_modify_time = date;
		}

		@Override
		public void setSportSamplingRate(int rate) {
			sport.sampling_rate = rate + "";
		}

		@Override
		public void setSportCompress(String compress) {
			sport.compress = compress;

		}

		@Override
		public void setQT(int QT) {
			heartbeat.qt = QT + "";
		}

		@Override
		public void setQTC(int QTC) {
			heartbeat.qtc = QTC + "";
		}

		@Override
		public void print() {
			StringBuilder sb = new StringBuilder();
			try {
				// Only fields declared directly on the superclass are scanned, and a field
				// qualifies only if the first interface of its declared type is
				// CanGenerateInterface; getDeclaredFields returns them in no guaranteed order.
				Field[] fields = this.getClass().getSuperclass().getDeclaredFields();
				for (Field field : fields) {
					Class<?> clazz = field.getType();
					if (clazz.getInterfaces().length > 0 && clazz.getInterfaces()[0].equals(CanGenerateInterface.class)) {
						writeString(sb, field.get(this));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("read-ini---->\n" + sb.toString());
		}

		@Override
		public boolean generateFile() {
			StringBuilder sb = new StringBuilder();
			BufferedWriter bw = null;
			try {
				try {
					// The text is built fully before the file is touched, so a reflection failure
					// returns false and leaves any existing file in place.
					Field[] fields = this.getClass().getSuperclass().getDeclaredFields();
					for (Field field : fields) {
						Class<?> clazz = field.getType();
						if (clazz.getInterfaces().length > 0 && clazz.getInterfaces()[0].equals(CanGenerateInterface.class)) {
							writeString(sb, field.get(this));
						}
					}

					File file = new File(path + ".ini");
					if (file.exists()) {
						// The old file is deleted and recreated rather than truncated, and parent
						// directories are created as needed.
						file.delete();
					}
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}

					bw = new BufferedWriter(new FileWriter(file));
					bw.write(sb.toString());
					// The finally block closes the writer before this value reaches the caller,
					// which flushes the buffer to disk; an IOException from close is only printed
					// and true is still returned.
					return true;
				} finally {
					if (bw != null) {
						try {
							bw.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only when building, creating or writing threw; the exception has already
			// been printed.
			return false;
		}

	}

	/**
	 * Starts with freshly constructed section objects, so unset values keep the defaults from each
	 * section class's field initializers.
	 */
	private static final class DescriptionFileWrite extends DescriptionFile {

		DescriptionFileWrite(String path) {
			super(path);
			setDefaultValue();// 一些默认赋值,导入数据后修改
		}

		@Override
		public void setChan(int chan) {
			rawdata.channel = chan + "";
		}

		@Override
		public void setAdunit(float adunit) {
			rawdata.ad_unit = adunit + "";
		}

		@Override
		public void setSampling(int sampling) {
			rawdata.sampling_rate = sampling + "";
		}

		@Override
		public void setMeasureTime(int time) {
			rawdata.measure_time = time + "";
		}

		@Override
		public void setTelNumber(String number) {
			user_info.telNumber = number;
		}

		@Override
		public void setFilerName(String filter) {
			rawdata.filter = filter;
		}

		@Override
		public void setDeviceName(String deviceName) {
			manufactory.device = deviceName;
		}

		@Override
		public void setAge(String age) {
			user_info.age = age;
		}

		@Override
		public void setGender(int gender) {
			user_info.sex = gender + "";
		}

		@Override
		public void setUserName(String userName) {
			user_info.name = userName;
		}

		@Override
		public void setUserHeight(String height) {
			user_info.height = height;
		}

		@Override
		public void setElectrodeName(String electrodeName) {
			manufactory.electrodeName = electrodeName;
		}

		@Override
		public void setCompress(String compress) {
			rawdata.compress = compress;
		}

		@Override
		public void setEcgDataBlockSize(int ecgDataBlockSize) {
			rawdata.blocksize = ecgDataBlockSize + "";
		}

		@Override
		public void setCompanyCode(String companyCode) {
			manufactory.corporation = companyCode;
		}

		@Override
		public void setHaveTwice(boolean haveTwice) {
			result.is_twice = (haveTwice ? 1 : 0) + "";
		}

		@Override
		public void setAlgorithmVersion(String algorithmVersion) {
			result.algorithm_version = algorithmVersion;
		}

		@Override
		public void setDatDataBlockSize(int datDataBlockSize) {
			result.blocksize = datDataBlockSize + "";
		}

		@Override
		public void setUserWeight(String weight) {
			user_info.weight = weight;
		}

		@Override
		public void setLastModifyUser(String phoneNumber) {
			result.last_modify_user = phoneNumber;
		}

		@Override
		public void setLastModifyTime(String date) {
			result.last_modify_time = date;
		}

		@Override
		public void setSportSamplingRate(int rate) {
			sport.sampling_rate = rate + "";
		}

		@Override
		public void setSportCompress(String compress) {
			sport.compress = compress;
		}

		@Override
		public boolean generateFile() {
			StringBuilder sb = new StringBuilder();
			BufferedWriter bw = null;
			try {
				try {
					// Serializes the same way as the reader's generateFile, with the same field
					// selection, replacement of the old file and false result on failure.
					Field[] fields = this.getClass().getSuperclass().getDeclaredFields();
					for (Field field : fields) {
						Class<?> clazz = field.getType();
						if (clazz.getInterfaces().length > 0 && clazz.getInterfaces()[0].equals(CanGenerateInterface.class)) {
							writeString(sb, field.get(this));
						}
					}

					File file = new File(path + ".ini");
					if (file.exists()) {
						file.delete();
					}
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}

					bw = new BufferedWriter(new FileWriter(file));
					bw.write(sb.toString());
					return true;
				} finally {
					if (bw != null) {
						try {
							bw.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public void setQT(int QT) {
			heartbeat.qt = QT + "";
		}

		@Override
		public void setQTC(int QTC) {
			heartbeat.qtc = QTC + "";
		}

		private void setDefaultValue() {
			// Every section is replaced by a new instance, discarding anything the superclass
			// constructor assigned; all seven must be non-null before the setters are used.
			manufactory = new manufactory();
			user_info = new user_info();
			rawdata = new rawdata();
			result = new result();
			sport = new sport();
			annotation = new annotation();
			heartbeat = new heartbeat();
		}

	}

	public static void main(String[] args) {
		// createFile only builds the object in memory; nothing is written to disk until
		// generateFile runs.
		DescriptionFile random = createFile("D://2016_04_19_15_51_00");

		random.setChan(12);
		random.setAlgorithmVersion("v1.0.0");
		random.setDeviceName("TKECG-70");
		// Float concatenation stores "81.243", since the trailing zero is not kept.
		random.setAdunit(81.2430f);
		random.setSampling(250);
		random.setSportSamplingRate(10);
		random.setLastModifyUser("phone");
		random.setSportCompress("none");
		random.setLastModifyTime("2016-04-19 15:51:00");
		// Age is filled with the current time in milliseconds as a string.
		random.setAge(System.currentTimeMillis() + "");
		random.generateFile();

		try {
			DescriptionFile reader = getFile("D://2016_04_19_15_51_00.ini");
			reader.print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
