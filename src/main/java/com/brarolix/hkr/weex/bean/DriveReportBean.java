package com.brarolix.hkr.weex.bean;

/**
 * What the drive report page submits: one mark and text per topic ("extra", in the order of
 * DriveReportType), the overall feedback ("require") and the car photos.
 */
public class DriveReportBean {

    private Extra[] extra;
    private Require require;
    private CarPhoto[] carPhotos;

    public Extra[] getExtra() {
        return extra;
    }

    public Require getRequire() {
        return require;
    }

    public CarPhoto[] getCarPhotos() {
        return carPhotos;
    }

    public static class Extra {
        private String content;
        /** One entry per star, "star" or "unstar". */
        private String[] stars;

        public String getContent() {
            return content;
        }

        public String[] getStars() {
            return stars;
        }
    }

    public static class Require {
        private String feedback;
        private String[] stars;

        public String getFeedback() {
            return feedback;
        }

        public String[] getStars() {
            return stars;
        }
    }

    public static class CarPhoto {
        /** The photo's path; empty, or starting with "local", for a slot without a photo. */
        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
