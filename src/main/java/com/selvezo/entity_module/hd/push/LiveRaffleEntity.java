/*
 * Holds a raffle instruction pushed over the live socket: an action flag plus a nested CommandDTO
 * with a link and a start and end time. command is meaningful only for the action value named
 * above.
 */
package com.selvezo.entity_module.hd.push;

/**
 * 类描述：直播 socket 推送的抽奖指令，action 为 "1" 表示下发 command
 */
public class LiveRaffleEntity {

    private String action;
    /**
     * Null until set. A push carrying some other action can leave it empty, so
     * getCommand().getUrl() needs a guard.
     */
    private CommandDTO command;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public CommandDTO getCommand() {
        return command;
    }

    public void setCommand(CommandDTO command) {
        this.command = command;
    }

    /**
     * 抽奖指令：start_time、end_time 格式为 yyyy-MM-dd hh:mm:ss
     */
    public static class CommandDTO {

        private String url;
        /**
         * Both times are raw strings and are not parsed here. Any window check, such as start
         * before now before end, has to parse them with the pattern named above.
         */
        private String start_time;
        private String end_time;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
