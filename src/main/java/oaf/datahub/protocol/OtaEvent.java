package oaf.datahub.protocol;

/**
 * Events of an over-the-air firmware update.
 */
public class OtaEvent {
    public enum ResultCode {
        RESULT_UPDATING, RESULT_SUCCESS, ERR_OTHER, ERR_NOT_SUPPORT_OTA, ERR_NOT_CONNECT, ERR_FILE_NOT_EXIST
    }

    public static class ProgressInfo {
        private final int percentage;
        private final int resultCode;
        private final int process;

        public ProgressInfo(int percentage, int resultCode, int process) {
            this.percentage = percentage;
            this.resultCode = resultCode;
            this.process = process;
        }

        public int getPercentage() {
            return percentage;
        }

        public int getResultCode() {
            return resultCode;
        }

        public int getProcess() {
            return process;
        }
    }

    public static class OtaResult {
        private final ResultCode code;
        private final ProgressInfo progress;

        public OtaResult(ResultCode code, ProgressInfo progress) {
            this.code = code;
            this.progress = progress;
        }

        public ResultCode getCode() {
            return code;
        }

        public ProgressInfo getProgress() {
            return progress;
        }
    }

    /** Asks for an update with the firmware file at filePath. */
    public static class OtaUpdateEvent {
        private final String filePath;

        public OtaUpdateEvent(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
