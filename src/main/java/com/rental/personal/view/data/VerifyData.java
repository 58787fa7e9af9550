package com.rental.personal.view.data;

/**
 * The face check service's verify answer (parsed with Gson, so the fields keep the service's
 * names): result code 1000 is a match and carries the best frame as Base64.
 */
public class VerifyData {
    private int result_code;
    private String result_message;
    private Images images;

    public int getResult_code() {
        return result_code;
    }

    public String getResult_message() {
        return result_message;
    }

    public Images getImages() {
        return images;
    }

    public static class Images {
        private String image_best;

        public String getImage_best() {
            return image_best;
        }
    }
}
